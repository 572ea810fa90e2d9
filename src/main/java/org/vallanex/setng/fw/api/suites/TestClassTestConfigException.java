package org.vallanex.setng.fw.api.suites;

/**
 * Exception thrown when the tests are not configured as per framework.
 * 
 *
 */
public class TestClassTestConfigException extends RuntimeException{
   
	private static final long serialVersionUID = 1L;
	
	/**
	 * Create Exception with a message
	 *
	 */
	public TestClassTestConfigException(String message) {
		// Unchecked, so it can be thrown from constructors and factories without being declared.
		super(message);
	}

}
