package org.vallanex.setng.fw.core.reports.model;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The whole suite run: its test sets, in set order, and the totals over them. Sets running on
 * several threads may add to it at once.
 */
public class ReportSuites {

	private String name;
	private List<ReportSuite> reportSuites = new ArrayList<ReportSuite>();

	public synchronized void addSuite(ReportSuite reportSuite) {
		reportSuites.add(reportSuite);
	}

	public synchronized List<ReportSuite> getReportSuites() {
		List<ReportSuite> ordered = new ArrayList<ReportSuite>(reportSuites);
		ordered.sort(Comparator.comparingInt(ReportSuite::getOrderNo));
		return ordered;
	}

	public int getTotalRan() {
		return getReportSuites().size();
	}

	public int getNoSuitesPassed() {
		return (int) getReportSuites().stream().filter(ReportSuite::isPassed).count();
	}

	public int getNoSuitesFailed() {
		return getTotalRan() - getNoSuitesPassed();
	}

	public int getTotalNoTests() {
		return getReportSuites().stream().mapToInt(ReportSuite::getTotalNoOfMethods).sum();
	}

	public int getNoTestsPassed() {
		return getReportSuites().stream().mapToInt(ReportSuite::getNoOfMethodsPassed).sum();
	}

	public int getNoTestsFailed() {
		return getReportSuites().stream().mapToInt(ReportSuite::getNoOfMethodsFailed).sum();
	}

	public int getNoTestsSkipped() {
		return getReportSuites().stream().mapToInt(ReportSuite::getNoOfMethodsSkipped).sum();
	}

	/**
	 * From the earliest start to the latest end of the sets.
	 */
	public long getTotalTimeInSeconds() {
		List<ReportSuite> suites = getReportSuites();
		long start = suites.stream().mapToLong(ReportSuite::getStartTime).filter(time -> time != 0).min().orElse(0);
		long end = suites.stream().mapToLong(ReportSuite::getEndTime).max().orElse(0);
		return (end - start) / 1000;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
