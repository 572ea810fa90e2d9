package org.vallanex.util;

/**
 * Indicates that a method has been called on an object that does not have an implementation for the
 * method.
 */
public class NotImplementedException extends RuntimeException {

	/**
	 * RuntimeException is Serializable, so a fixed version id is declared.
	 */
	private static final long serialVersionUID = 1L;
}
