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
		int passed = 0;
		for (ReportSuiteMethod testMethod : testMethods.values()) {
			if (testMethod.isPassed()) {
				passed++;
			}
		}
		return passed;
	}

	public int getNoOfMethodsFailed() {
		int failed = 0;
		for (ReportSuiteMethod testMethod : testMethods.values()) {
			if (testMethod.isFailed()) {
				failed++;
			}
		}
		return failed;
	}

	public int getNoOfMethodsSkipped() {
		int skipped = 0;
		for (ReportSuiteMethod testMethod : testMethods.values()) {
			if (testMethod.isSkipped()) {
				skipped++;
			}
		}
		return skipped;
	}

	/**
	 * Datasets are the invocations (configurations) of the tests.
	 */
	public int getTotalNoOfScenarios() {
		int total = 0;
		for (ReportSuiteMethod testMethod : testMethods.values()) {
			total += testMethod.getConfigurations().size();
		}
		return total;
	}

	public int getNoOfScenariosPassed() {
		int passed = 0;
		for (ReportSuiteMethod testMethod : testMethods.values()) {
			for (ReportSuiteMethodConfiguration configuration : testMethod.getConfigurations()) {
				if (configuration.isPassed()) {
					passed++;
				}
			}
		}
		return passed;
	}

	public boolean isPassed() {
		return getNoOfMethodsPassed() == getTotalNoOfMethods();
	}

	public long getStartTime() {
		long start = 0;
		for (ReportSuiteMethod testMethod : testMethods.values()) {
			if (start == 0 || testMethod.getStartTime() < start) {
				start = testMethod.getStartTime();
			}
		}
		return start;
	}

	public long getEndTime() {
		long end = 0;
		for (ReportSuiteMethod testMethod : testMethods.values()) {
			end = Math.max(end, testMethod.getEndTime());
		}
		return end;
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
