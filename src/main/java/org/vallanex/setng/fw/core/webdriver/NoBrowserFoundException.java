/*
 * Unchecked exception thrown when a browser, platform or device name matches no enum constant.
 */
package org.vallanex.setng.fw.core.webdriver;

public class NoBrowserFoundException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public NoBrowserFoundException(String message) {
		super(message);
	}

}
