/*
 * Turns command-line arguments into a configured driver utility and then runs one suite through
 * BaseFactorySuiteRun. Flags parses and checks the arguments first, so an unknown flag or a bad
 * browser name throws before any driver setup, and -help prints usage and exits. Timeouts and
 * waits come from the Flags getters, which fall back to the -AWT value when their own flag is
 * missing.
 */
package org.vallanex.setng.fw.core.runners.bo;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.vallanex.setng.fw.api.suites.TestSuite;
import org.vallanex.setng.fw.core.util.log.LogLevelUtil;
import org.vallanex.setng.fw.core.util.log.LogUtil;
import org.vallanex.setng.fw.core.webdriver.Browser;
import org.vallanex.setng.fw.core.webdriver.PF;
import org.vallanex.setng.fw.core.webdriver.WebDriverU;
import org.vallanex.setng.fw.core.webdriver.WebDriverUtilFactory;
import org.vallanex.util.ReflectUtilFW;

public class FactorySuiteRunner {

	private static Logger LOGGER = LogUtil.getLogger();

	public void runSuite(TestSuite testSuite, String... args) throws Exception {

		Flags flags = new Flags(args);
		
		// Browser, capabilities and platform all come from the same argument array that Flags
		// parsed.
		WebDriverU driverUtil = WebDriverUtilFactory.getWebDriverUtil(Browser.get(flags.getBrowserName()), 
				flags.parseCapablities(args), PF.get(flags.getPlatForm()));
		
		Level level = LogLevelUtil.getLogLevel(flags.getLogLevel());
		driverUtil.setLogLevel(level);
		
		driverUtil.setPf(PF.get(flags.getPlatForm()));
		driverUtil.setSlowMotion(flags.getSlowMotionIntValue());

		driverUtil.setPageLoadTimeout(flags.getPageloadTimeoutIntValue());

		driverUtil.setAjaxElementLocatorTimeoutSecconds(flags.getAjaxTimeoutIntValue());
		driverUtil.setCustomWait(flags.getCustomWaitIntValue());
		driverUtil.setImplicitlyWait(flags.getImplicitWaitIntValue());

		
		driverUtil.setSuiteName(testSuite.getTestSuiteName());
		driverUtil.setLogLevel(level);
		driverUtil.setPlatform(flags.getPlatForm());
		driverUtil.setUrl(flags.getTopLevelDomain());
		driverUtil.setScreenShotsOn(flags.getIsScreenShotOn());
		driverUtil.setNodes(flags.getNodesURLs());
		driverUtil.setDevice(flags.getDevice());
		driverUtil.setDeviceModel(flags.getDeviceModel());
		driverUtil.setIgnorePageLoadTimeout(flags.getIgnorePageLoadTimeout());
		testSuite.setName(flags.getSuiteName());
				
		Integer noOfThreads = 1;
		Integer timesToRun = 1;

		// noOfThreads is replaced by the -NT value, which is null when that flag is absent or not
		// an integer. Only timesToRun falls back to 1.
		noOfThreads = flags.getnThreadsIntValue();
		timesToRun = flags.getTimesToRunIntValue();
		if (timesToRun == null)
			timesToRun = 1;
		
		driverUtil.setNoOfThreads(noOfThreads);

		System.out.println(new StringBuilder("\n")
				.append(testSuite.getTestSuiteName())
				.append(" : started running.\n").toString());
		
	
		BaseFactorySuiteRun baseFactorySuiteRun = ReflectUtilFW.getInstance(BaseFactorySuiteRun.class,
				testSuite, driverUtil);
					
		baseFactorySuiteRun.setVerbose(1);
		// Blocks until every test set has finished. A failing set makes run throw, so the
		// completion message below is then not printed.
		baseFactorySuiteRun.run();
		
		
		System.out.println();

		System.out.println(new StringBuilder("\n")
				.append(testSuite.getTestSuiteName())
				.append(" : execution completed.\n").toString());
	}

}
