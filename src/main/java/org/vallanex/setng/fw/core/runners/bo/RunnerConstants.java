/*
 * Holds a report directory name as a public, non-final static field.
 */
package org.vallanex.setng.fw.core.runners.bo;

public class RunnerConstants {
	
	public static String TEST_REPORT_DIRECTORY = "TR";

}
