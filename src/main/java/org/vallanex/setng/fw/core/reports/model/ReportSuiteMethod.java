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
	private List<ReportSuiteMethodConfiguration> configurations = new ArrayList<ReportSuiteMethodConfiguration>();

	public void addConfiguration(ReportSuiteMethodConfiguration configuration) {
		configurations.add(configuration);
	}

	public List<ReportSuiteMethodConfiguration> getConfigurations() {
		return configurations;
	}

	public long getStartTime() {
		long start = 0;
		for (ReportSuiteMethodConfiguration configuration : configurations) {
			if (start == 0 || configuration.getStartTime() < start) {
				start = configuration.getStartTime();
			}
		}
		return start;
	}

	public long getEndTime() {
		long end = 0;
		for (ReportSuiteMethodConfiguration configuration : configurations) {
			end = Math.max(end, configuration.getEndTime());
		}
		return end;
	}

	public boolean isFailed() {
		for (ReportSuiteMethodConfiguration configuration : configurations) {
			if (configuration.isFailed()) {
				return true;
			}
		}
		return false;
	}

	public boolean isSkipped() {
		if (isFailed()) {
			return false;
		}
		for (ReportSuiteMethodConfiguration configuration : configurations) {
			if (configuration.isSkipped()) {
				return true;
			}
		}
		return false;
	}

	public boolean isPassed() {
		for (ReportSuiteMethodConfiguration configuration : configurations) {
			if (!configuration.isPassed()) {
				return false;
			}
		}
		return !configurations.isEmpty();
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
