/*
 * Holds one test set's result for the report. Tests sit in a TreeMap keyed by each test's class
 * order, so getTestMethodOrderNos() yields them in ascending order. Method counts come from each
 * ReportSuiteMethod's own outcome, scenario counts from its configurations, and the set's times
 * from the earliest non-zero start and the latest end among its tests.
 */
package org.vallanex.setng.fw.core.reports.model;

import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * One test set of a run: its tests keyed and ordered by their order numbers, and the counts that
 * the report shows.
 */
public class ReportSuite {

	private String name;
	private int orderNo;
	private String ouputDirectory;
	private URL node;
	private String displayName;
	private String browserName;
	/**
	 * The TreeMap keeps keys sorted. Adding a test whose class order is already present replaces
	 * the earlier test, and a null class order throws because natural ordering rejects null keys.
	 */
	private Map<Integer, ReportSuiteMethod> testMethods = new TreeMap<Integer, ReportSuiteMethod>();

	public void addTestMethod(ReportSuiteMethod testMethod) {
		testMethods.put(testMethod.getClassOrder(), testMethod);
	}

	public boolean hasTestMethod(Integer orderNo) {
		return testMethods.containsKey(orderNo);
	}

	public ReportSuiteMethod getTestMethod(Integer orderNo) {
		return testMethods.get(orderNo);
	}

	public Set<Integer> getTestMethodOrderNos() {
		return testMethods.keySet();
	}

	public int getTotalNoOfMethods() {
		return testMethods.size();
	}

	public int getNoOfMethodsPassed() {
		return (int) testMethods.values().stream().filter(ReportSuiteMethod::isPassed).count();
	}

	/**
	 * Failed and skipped exclude each other per test. A test with no configurations counts in none
	 * of the three, so passed plus failed plus skipped can be less than the total.
	 */
	public int getNoOfMethodsFailed() {
		return (int) testMethods.values().stream().filter(ReportSuiteMethod::isFailed).count();
	}

	public int getNoOfMethodsSkipped() {
		return (int) testMethods.values().stream().filter(ReportSuiteMethod::isSkipped).count();
	}

	/**
	 * Datasets are the invocations (configurations) of the tests.
	 */
	public int getTotalNoOfScenarios() {
		// Sums the invocations, so two tests with 3 and 2 configurations give 5.
		return testMethods.values().stream().mapToInt(testMethod -> testMethod.getConfigurations().size()).sum();
	}

	public int getNoOfScenariosPassed() {
		return (int) testMethods.values().stream().flatMap(testMethod -> testMethod.getConfigurations().stream())
				.filter(ReportSuiteMethodConfiguration::isPassed).count();
	}

	public boolean isPassed() {
		// A set with no tests counts as passed, since 0 == 0. A single skipped test makes the set
		// not passed.
		return getNoOfMethodsPassed() == getTotalNoOfMethods();
	}

	/**
	 * The earliest start of its tests, 0 when none has started.
	 */
	public long getStartTime() {
		// Zero starts are dropped so that a test that never ran cannot pull the minimum down to 0.
		// Starts 0, 1500 and 1200 give 1200.
		return testMethods.values().stream().mapToLong(ReportSuiteMethod::getStartTime).filter(start -> start != 0)
				.min().orElse(0);
	}

	public long getEndTime() {
		// Unlike the start, zeros stay in here, but they only win the max when every end is 0.
		return testMethods.values().stream().mapToLong(ReportSuiteMethod::getEndTime).max().orElse(0);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(int orderNo) {
		this.orderNo = orderNo;
	}

	public String getOuputDirectory() {
		return ouputDirectory;
	}

	public void setOuputDirectory(String ouputDirectory) {
		this.ouputDirectory = ouputDirectory;
	}

	public URL getNode() {
		return node;
	}

	public void setNode(URL node) {
		this.node = node;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDiplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getBrowserName() {
		return browserName;
	}

	public void setBrowserName(String browserName) {
		this.browserName = browserName;
	}
}
