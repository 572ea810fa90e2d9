/*
 * Runs each test set of a suite as its own TestNG run on a fixed-size thread pool, then writes one
 * PDF report for the whole suite. The run method submits one callable per set. Each callable
 * builds its TestNG instance through the synchronized getTestNG, which also adds a ReportSuite for
 * the set to the shared reportSuites that the PDF generator already holds. The output directory
 * and report file name are created lazily, once per instance, from the start time and suite name.
 * The report is written only after every set has finished and none has failed.
 */
package org.vallanex.setng.fw.core.runners.bo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.vallanex.setng.fw.api.suites.BaseFactorySet;
import org.vallanex.setng.fw.api.suites.TestSuite;
import org.vallanex.setng.fw.core.reports.listeners.ReportITestListener;
import org.vallanex.setng.fw.core.reports.model.ConstantsReport;
import org.vallanex.setng.fw.core.reports.model.ReportSuite;
import org.vallanex.setng.fw.core.reports.model.ReportSuites;
import org.vallanex.setng.fw.core.reports.pdf.PdfReportGenerator;
import org.vallanex.setng.fw.core.runners.listeners.SetTestWebDriverAndPropertiesInvokedMethodListener;
import org.vallanex.setng.fw.core.runners.listeners.SetTestsOrderIMethodInterceptor;
import org.vallanex.setng.fw.core.util.log.LogUtil;
import org.vallanex.setng.fw.core.webdriver.WebDriverU;
import org.vallanex.util.UtilRb;
import org.testng.TestNG;
import org.testng.xml.XmlClass;
import org.testng.xml.XmlSuite;
import org.testng.xml.XmlTest;

final class BaseFactorySuiteRun {

	private static Logger LOGGER = LogUtil.getLogger();
	private TestSuite testSuite = null;

	private WebDriverU driverUtil;

	/**
	 * Set when the object is built, so every name produced by this run carries the same start
	 * time.
	 */
	private Date runnerStartTime = new Date();

	private ReportSuites reportSuites = null;
	private ReportOutputDirectory reportOutputDirectory = new ReportOutputDirectory();
	private int verbose = 1;

	private BaseFactorySuiteRun(TestSuite baseSuite, final WebDriverU driverUtil) {
		this.driverUtil = driverUtil;
		testSuite = baseSuite;
		reportSuites = new ReportSuites();
		reportSuites.setName(testSuite.getTestSuiteName());
	}

	public final void run() throws Exception {

		// Created before any set runs. Asking for the directory and file name here triggers the
		// one-time folder setup, and each set's ReportSuite is added to the same reportSuites
		// object later.
		PdfReportGenerator reportGenerator = new PdfReportGenerator(driverUtil, new Date(),
				reportOutputDirectory.getDefaultTestReportOutputDirectory(), reportSuites,
				reportOutputDirectory.getReportFileName());

		Collection<BaseFactorySet> testSets = testSuite.getTestSets();

		// Pool size comes from the driver utility, so at most that many sets run at the same time.
		ExecutorService executorService = Executors.newFixedThreadPool(driverUtil.getNoOfThreads());
		List<Future<Boolean>> callablesSubmitted = new ArrayList<>();
		for (final BaseFactorySet baseFactorySet : testSets) {
			if (LOGGER.isLoggable(Level.INFO))
				LOGGER.log(Level.INFO, new StringBuilder("\n****")
						.append(Thread.currentThread())
						.append("***************************************************\nAdding testset to executer service: ")
						.append(baseFactorySet.getName()).append("\n*******************************************************\n").toString());
			Future<Boolean> raveCallabelFuture = executorService.submit(new FactorySetRunnerCallable(baseFactorySet));
			
			if (LOGGER.isLoggable(Level.INFO))
				LOGGER.log(Level.INFO, new StringBuilder("\n****")
						.append(Thread.currentThread())
						.append("***************************************************\nSubmitted to executer service: ")
						.append(baseFactorySet.getName()).append("\n*******************************************************\n").toString());
			callablesSubmitted.add(raveCallabelFuture);
		}

		Exception futureException = null;
		// Waits for every future in submission order. A failure is printed and remembered, but the
		// loop goes on, so all sets finish before the pool is shut down. The last failure seen is
		// rethrown, as the ExecutionException that get wraps it in.
		for (Future<Boolean> future : callablesSubmitted) {
			try {
				future.get();
			} catch (Exception e) {
				e.printStackTrace();
				futureException = e;
			}
		}
		executorService.shutdown();
		if (futureException != null)
			throw futureException;
		
		reportGenerator.generateSuitesReport();
	}

	class FactorySetRunnerCallable implements Callable<Boolean> {

		BaseFactorySet baseFactorySet = null;

		public FactorySetRunnerCallable(BaseFactorySet baseFactorySet) {
			this.baseFactorySet = baseFactorySet;
		}

		@Override
		public Boolean call() throws Exception {
			// Builds the run under the outer instance's lock, then runs it outside the lock, so
			// setup is serialized while the sets execute in parallel.
			TestNG testNG = getTestNG(baseFactorySet);
			testNG.run();
			
			driverUtil.reCheckDrivers();
			return true;
		}
	}

	/**
	 * Synchronized because pool threads call this concurrently and each call adds to the shared
	 * reportSuites. Only the set's runtime class goes into a one-test XML suite named after the
	 * set.
	 */
	private synchronized TestNG getTestNG(BaseFactorySet baseFactorySet) {
		TestNG tng = new TestNG();
		tng.setOutputDirectory(reportOutputDirectory.getDefaultTestReportOutputDirectory());

		tng.setVerbose(verbose);
		// what are the tests to run...
		XmlSuite xmlSuite = new XmlSuite();
		xmlSuite.setName(baseFactorySet.getName());
		XmlTest xmlTest = new XmlTest(xmlSuite);

		xmlTest.getXmlClasses().add(new XmlClass(baseFactorySet.getClass()));

		// Turns off TestNG's built-in reporters, so results reach the report only through the
		// listeners added below.
		tng.setUseDefaultListeners(false);
		tng.setXmlSuites(Arrays.asList(xmlSuite));

		tng.setMethodInterceptor(new SetTestsOrderIMethodInterceptor());

		tng.addListener(new SetTestWebDriverAndPropertiesInvokedMethodListener(driverUtil));

		ReportSuite reportSuite = new ReportSuite();

		reportSuites.addSuite(reportSuite);
		if (LOGGER.isLoggable(Level.INFO))
			LOGGER.log(Level.INFO, new StringBuilder("reportSuite.setName(baseFactorySet.getName())=")
					.append(baseFactorySet.getName()).toString());
		reportSuite.setName(baseFactorySet.getName());
		reportSuite.setOrderNo(baseFactorySet.getOrderNo());

		reportSuite.setOuputDirectory(reportOutputDirectory.getDefaultTestReportOutputDirectory());

		ReportITestListener reportListener = new ReportITestListener(driverUtil, reportSuite,
				baseFactorySet.getName());
		tng.addListener(reportListener);

		return tng;
	}

	public final void setVerbose(Integer verbose) {
		this.verbose = verbose;
	}

	private class ReportOutputDirectory {
		private String reportOutputDirectory = null;

		private String reportFileName = null;

		/**
		 * Both getters call setFolder while their own field is null. setFolder fills both fields
		 * at once, so whichever getter is called first does the work.
		 */
		public final String getReportFileName() {
			if (reportFileName != null)
				return reportFileName;

			setFolder();
			return reportFileName;
		}

		private void setFolder() {
			try {
				// The prefix is the formatted start date, a 9-character string from
				// getRandomNumberString and the suite name, each followed by an underscore. The
				// file name then appends another underscore and the browser enum name, giving
				// date_random_suite__BROWSER.
				String str = new StringBuilder().append(UtilRb.getDateFormated(runnerStartTime)).append("_")
						.append(UtilRb.getRandomNumberString(9)).append("_").append(testSuite.getTestSuiteName())
						.append("_").toString();

				reportOutputDirectory = UtilRb.getCreateDirPathInUserDir(ConstantsReport.TEST_REPORT_DIRECTORY);
				reportFileName = new StringBuilder().append(str).append("_").append(driverUtil.getBrowser().name())
						.toString();
			} catch (Exception e) {
				// The failure is logged and rethrown unchecked. Because run asks for these values
				// first, it stops before any set is submitted.
				LOGGER.log(Level.SEVERE, "Problem creating ouput directoy.", e);
				throw new RuntimeException(e);
			}
		}

		public final String getDefaultTestReportOutputDirectory() {

			if (reportOutputDirectory != null)
				return reportOutputDirectory;

			setFolder();
			return reportOutputDirectory;
		}
	}

}
