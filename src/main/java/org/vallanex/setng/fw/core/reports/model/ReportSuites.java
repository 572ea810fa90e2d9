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
		int passed = 0;
		for (ReportSuite reportSuite : getReportSuites()) {
			if (reportSuite.isPassed()) {
				passed++;
			}
		}
		return passed;
	}

	public int getNoSuitesFailed() {
		return getTotalRan() - getNoSuitesPassed();
	}

	public int getTotalNoTests() {
		int total = 0;
		for (ReportSuite reportSuite : getReportSuites()) {
			total += reportSuite.getTotalNoOfMethods();
		}
		return total;
	}

	public int getNoTestsPassed() {
		int passed = 0;
		for (ReportSuite reportSuite : getReportSuites()) {
			passed += reportSuite.getNoOfMethodsPassed();
		}
		return passed;
	}

	public int getNoTestsFailed() {
		int failed = 0;
		for (ReportSuite reportSuite : getReportSuites()) {
			failed += reportSuite.getNoOfMethodsFailed();
		}
		return failed;
	}

	public int getNoTestsSkipped() {
		int skipped = 0;
		for (ReportSuite reportSuite : getReportSuites()) {
			skipped += reportSuite.getNoOfMethodsSkipped();
		}
		return skipped;
	}

	/**
	 * From the earliest start to the latest end of the sets.
	 */
	public long getTotalTimeInSeconds() {
		long start = 0;
		long end = 0;
		for (ReportSuite reportSuite : getReportSuites()) {
			if (start == 0 || (reportSuite.getStartTime() != 0 && reportSuite.getStartTime() < start)) {
				start = reportSuite.getStartTime();
			}
			end = Math.max(end, reportSuite.getEndTime());
		}
		return (end - start) / 1000;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
