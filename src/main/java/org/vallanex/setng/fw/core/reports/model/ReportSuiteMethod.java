/*
 * Models one test of a set in the report. The set keys it by classOrder, and each invocation adds
 * one ReportSuiteMethodConfiguration. Start, end and outcome are worked out from the
 * configurations on each call rather than stored.
 */
package org.vallanex.setng.fw.core.reports.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One test of a set, with one configuration per invocation. Its times and outcome come from its
 * configurations: failed when any failed, skipped when none failed and any was skipped, passed
 * otherwise when all passed.
 */
public class ReportSuiteMethod {

	private String className;
	private Integer classOrder;
	private String name;
	private String testName;
	private String testUrl;
	/**
	 * Kept in insertion order. getConfigurations returns this same list, so callers see and can
	 * change it.
	 */
	private List<ReportSuiteMethodConfiguration> configurations = new ArrayList<ReportSuiteMethodConfiguration>();

	public void addConfiguration(ReportSuiteMethodConfiguration configuration) {
		configurations.add(configuration);
	}

	public List<ReportSuiteMethodConfiguration> getConfigurations() {
		return configurations;
	}

	public long getStartTime() {
		// Earliest start over the invocations, or 0 when there are none. Zero starts are not
		// filtered here, unlike in ReportSuite.getStartTime.
		return configurations.stream().mapToLong(ReportSuiteMethodConfiguration::getStartTime).min().orElse(0);
	}

	public long getEndTime() {
		return configurations.stream().mapToLong(ReportSuiteMethodConfiguration::getEndTime).max().orElse(0);
	}

	public boolean isFailed() {
		return configurations.stream().anyMatch(ReportSuiteMethodConfiguration::isFailed);
	}

	public boolean isSkipped() {
		// Failure wins, so one failed and one skipped configuration make the test failed, not
		// skipped.
		return !isFailed() && configurations.stream().anyMatch(ReportSuiteMethodConfiguration::isSkipped);
	}

	public boolean isPassed() {
		// The emptiness check stops a test with no invocations from passing, since allMatch on an
		// empty stream is true. Any CREATED or STARTED configuration also blocks passing.
		return !configurations.isEmpty() && configurations.stream().allMatch(ReportSuiteMethodConfiguration::isPassed);
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public Integer getClassOrder() {
		return classOrder;
	}

	public void setClassOrder(Integer classOrder) {
		this.classOrder = classOrder;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTestName() {
		return testName;
	}

	public void setTestName(String testName) {
		this.testName = testName;
	}

	public String getTestUrl() {
		return testUrl;
	}

	public void setTestUrl(String testUrl) {
		this.testUrl = testUrl;
	}
}
