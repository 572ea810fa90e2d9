/*
 * Holds the result of one invocation of a test. status uses TestNG's ITestResult codes, and the
 * isPassed, isFailed and isSkipped checks each compare it with one code.
 */
package org.vallanex.setng.fw.core.reports.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.testng.ITestResult;

/**
 * One invocation of a test: its status, times, error, TestNG parameters and screenshots.
 */
public class ReportSuiteMethodConfiguration {

	/**
	 * Starts as CREATED, so an invocation whose status is never set counts as neither passed,
	 * failed nor skipped.
	 */
	private int status = ITestResult.CREATED;
	private long startTime;
	private long endTime;
	private Throwable throwable;
	private List<Object> parameters = new ArrayList<Object>();
	/**
	 * addScreenShot appends in call order. The failure screenshot is kept apart in
	 * failedScreenShot.
	 */
	private List<String> screenShots = new ArrayList<String>();
	private String failedScreenShot;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isPassed() {
		return status == ITestResult.SUCCESS;
	}

	public boolean isFailed() {
		return status == ITestResult.FAILURE;
	}

	public boolean isSkipped() {
		return status == ITestResult.SKIP;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public Throwable getThrowable() {
		return throwable;
	}

	public void setThrowable(Throwable throwable) {
		this.throwable = throwable;
	}

	public List<Object> getParameters() {
		return parameters;
	}

	public void setParameters(Object[] parameters) {
		// Copies the array into a new modifiable list, so later changes to the array do not reach
		// it. A null array throws a NullPointerException.
		this.parameters = new ArrayList<Object>(Arrays.asList(parameters));
	}

	public List<String> getScreenShots() {
		return screenShots;
	}

	public void addScreenShot(String screenShot) {
		screenShots.add(screenShot);
	}

	public String getFailedScreenShot() {
		return failedScreenShot;
	}

	public void setFailedScreenShot(String failedScreenShot) {
		this.failedScreenShot = failedScreenShot;
	}
}
