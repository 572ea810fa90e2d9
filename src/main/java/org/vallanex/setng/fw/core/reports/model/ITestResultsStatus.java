/*
 * Maps TestNG's integer result status codes to readable names for the report, by a switch over the
 * ITestResult constants.
 */
package org.vallanex.setng.fw.core.reports.model;

import org.testng.ITestResult;

/**
 * Names of TestNG's result status codes.
 */
public class ITestResultsStatus {

	public static String getStatus(int status) {
		switch (status) {
		case ITestResult.CREATED:
			return "CREATED";
		case ITestResult.SUCCESS:
			return "SUCCESS";
		case ITestResult.FAILURE:
			return "FAILURE";
		case ITestResult.SKIP:
			return "SKIP";
		case ITestResult.SUCCESS_PERCENTAGE_FAILURE:
			return "SUCCESS_PERCENTAGE_FAILURE";
		case ITestResult.STARTED:
			return "STARTED";
		default:
			// Any other code, such as 99, gives "UNKNOWN(99)" instead of failing.
			return "UNKNOWN(" + status + ")";
		}
	}
}
