/*
 * Unchecked exception raised when a suites or sets path is not a directory.
 */
package org.vallanex.setng.fw.core.util;

import java.io.File;

public class SuitesPathNotDirecotryException extends RuntimeException {
	
	public SuitesPathNotDirecotryException(File directory){
		super("Suites or Sets path :" + directory + "; should be a directory.");
	}

}
