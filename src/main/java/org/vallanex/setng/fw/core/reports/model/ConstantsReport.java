package org.vallanex.setng.fw.core.reports.model;

public class ConstantsReport {

	/**
	 * The report folder under the working directory.
	 */
	public static String TEST_REPORT_DIRECTORY = "TR";

}
