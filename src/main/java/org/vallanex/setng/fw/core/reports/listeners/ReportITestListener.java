package org.vallanex.setng.fw.core.reports.listeners;

import java.io.File;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.vallanex.setng.fw.api.tests.BaseTest;
import org.vallanex.setng.fw.core.reports.model.ReportSuite;
import org.vallanex.setng.fw.core.reports.model.ReportSuiteMethod;
import org.vallanex.setng.fw.core.reports.model.ReportSuiteMethodConfiguration;
import org.vallanex.setng.fw.core.suites.TestSetCanonicalName;
import org.vallanex.setng.fw.core.util.UtilSe;
import org.vallanex.setng.fw.core.util.log.LogUtil;
import org.vallanex.setng.fw.core.webdriver.Browser;
import org.vallanex.setng.fw.core.webdriver.WebDriverU;
import org.openqa.selenium.NoSuchSessionException;
import org.openqa.selenium.SessionNotCreatedException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.remote.UnreachableBrowserException;
import org.testng.ITestContext;
import org.testng.ITestListener;
import org.testng.ITestNGMethod;
import org.testng.ITestResult;

/**
 * The Class ReportITestListener.
 */
public class ReportITestListener implements ITestListener {
    
    /** The web driver util. */
    private WebDriverU webDriverUtil;

    /** The r suite. */
    private ReportSuite rSuite;

    /** The test set name. */
    private String testSetName = null;
    
    /** The LOGGER. */
    private static Logger LOGGER=LogUtil.getLogger();
    
    /**
     * Instantiates a new report i test listener.
     *
     * @param driverUtil the driver util
     * @param myReportSuite the my report suite
     * @param testSetName the test set name
     */
    public ReportITestListener(WebDriverU driverUtil, ReportSuite myReportSuite, String testSetName) {
        // Per-test state lives in the fields reportSuiteMethod, configuration and testMethodAdded,
        // so one instance tracks one running test at a time.
        this.rSuite = myReportSuite;
        this.webDriverUtil = driverUtil;
        this.testSetName = testSetName;
    }

    /**
     * This method take screen shot and also adds details of the screen shot to the report model.
     */
    public void addAndTakeScreenShot() {       
        // Skipped when screenshots are off or the browser is HtmlUnit, which renders no screen.
        if (webDriverUtil.isScreenShotsOn() && !webDriverUtil.getBrowser().equals(Browser.HTMLUNITDRIVER)) {            
            String screenShot;
            try {
                screenShot = getScreenShotFileName();
                takeScreenShot(screenShot);
                // Recorded only when takeScreenShot returns, that is when the file was written.
                configuration.addScreenShot(screenShot);
            } catch (Exception e) {
                // Any failure here, including a session or unreachable-browser error, is only
                // logged so the test callback goes on.
                if(LOGGER.isLoggable(Level.INFO))LOGGER.log(Level.INFO,"Unable to take snapshot.",e);
            }
        }       
    }

    /**
     * Gets the screen shot file name.
     *
     * @return the screen shot file name
     */
    private String getScreenShotFileName() {
        // Built from the output directory, the file separator, the method name and epoch millis,
        // e.g. out/login42.png. reportSuiteMethod must already be set.
        String screenShot = this.rSuite.getOuputDirectory() + File.separator + reportSuiteMethod.getName() + new Date().getTime() + ".png";
        return screenShot;
    }
    
    /**
     * Take screen shot.
     *
     * @param screenShot the screen shot
     */
    private void takeScreenShot(String screenShot) {
        try {
            // Keeps the text after the first underscore, e.g. "suite_Checkout" gives "Checkout".
            // With no underscore, indexOf is -1 and the whole name is kept.
            String testSetCononocalName = testSetName.substring(testSetName.indexOf("_") + 1, testSetName.length());
            if(LOGGER.isLoggable(Level.INFO))LOGGER.log(Level.INFO,"testSetCononocalName="+testSetCononocalName);
            // A browser that the set has quit is not started again for a screenshot.
            WebDriver driver = webDriverUtil.getLiveDriver(new TestSetCanonicalName(testSetCononocalName));
            if (driver == null) throw new NoSuchSessionException(testSetCononocalName + " has no live browser.");
            UtilSe.takeSnapShot(driver, screenShot);
        } catch(SessionNotCreatedException | NoSuchSessionException snf) {
            throw snf;
        } catch(UnreachableBrowserException urbe) {
            throw urbe;
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE,"Unable to take snapshot.", e);
            configuration.setThrowable(e);
            // No file was written, so the caller records no screenshot.
            throw new RuntimeException(e);
        }
    }
    
    /** The report suite method. */
    ReportSuiteMethod reportSuiteMethod = null;
    
    /** The m test config. */
    private ReportSuiteMethodConfiguration configuration = null;
    
    /** The test method added. */
    boolean testMethodAdded = false;
    
    /* (non-Javadoc)
     * @see org.testng.ITestListener#onTestStart(org.testng.ITestResult)
     */
    public void onTestStart(ITestResult result) {
    	// Order matters: addTestMethod creates the configuration that the screenshot is recorded
    	// into.
    	addTestMethod(result);
        addAndTakeScreenShot();
    }
    
    /* (non-Javadoc)
     * @see org.testng.ITestListener#onTestSuccess(org.testng.ITestResult)
     */
    public void onTestSuccess(ITestResult result) {
        addAndTakeScreenShot();
        // Must come last, because setConfigurationDetails clears the per-test fields.
        setConfigurationDetails(result);
    }
    /* (non-Javadoc)
     * @see org.testng.ITestListener#onTestFailure(org.testng.ITestResult)
     */
    public void onTestFailure(ITestResult result) {
        String testSetCononocalName = testSetName.substring(testSetName.indexOf("_") + 1, testSetName.length());
        // A failure or skip may arrive without onTestStart, so the method is added only if it is
        // not already present.
        checkAndAddTEstMethod(result);
        // With nodes available, a screenshot is taken only if a node is assigned to this test set.
        // With no nodes, it is always attempted.
        if (webDriverUtil.getAvailableNodesSize() > 0) {

            if (webDriverUtil.getNode(new TestSetCanonicalName(testSetCononocalName)) != null) {
                try {
                    addAndTakeScreenShotOnFailure();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            try {
                addAndTakeScreenShotOnFailure();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs whatever the screenshot outcome was, so status and end time are always recorded.
        setConfigurationDetails(result);
    }
    
    /**
     * Adds the and take screen shot On failure.
     *
     * @throws InterruptedException the interrupted exception
     */
    public void addAndTakeScreenShotOnFailure() throws InterruptedException {
        if (!webDriverUtil.getBrowser().equals(Browser.HTMLUNITDRIVER)) {
            String screenShot = getScreenShotFileName();
            String testSetCononocalName = testSetName.substring(testSetName.indexOf("_") + 1, testSetName.length());
            if(LOGGER.isLoggable(Level.INFO))LOGGER.log(Level.INFO,"testSetCononocalName="+testSetCononocalName);
            WebDriver driver = webDriverUtil.getLiveDriver(new TestSetCanonicalName(testSetCononocalName));
            if (driver == null) return;
            // The URL is read before the screenshot, so the report holds the page the failure
            // occurred on.
            reportSuiteMethod.setTestUrl(driver.getCurrentUrl());
            takeScreenShot(screenShot);
            // Kept apart from the screenshots added by addScreenShot.
            configuration.setFailedScreenShot(screenShot);
        }
    }
    
    /* (non-Javadoc)
     * @see org.testng.ITestListener#onTestSkipped(org.testng.ITestResult)
     */
    public void onTestSkipped(ITestResult result) {
    	checkAndAddTEstMethod(result);
        setConfigurationDetails(result);
    }
    
    /**
     * Check and add t est method.
     *
     * @param result the result
     */
    private void checkAndAddTEstMethod(ITestResult result) {
        // Prevents a second ReportSuiteMethod being created for the same test.
        if(!testMethodAdded) {
            addTestMethod(result);
            testMethodAdded = true;
        }
    }
    
    /**
     * Adds the test method.
     *
     * @param result the result
     */
    private void addTestMethod(ITestResult result) {
        ITestNGMethod iTestNGMethod = result.getMethod();       
        BaseTest baseTest = (BaseTest)iTestNGMethod.getInstance();
        // Entries are keyed by the instance's order number. An existing entry is reused, and each
        // invocation adds one more configuration to it.
        if (rSuite.hasTestMethod(baseTest.getOrderNo())) {
            reportSuiteMethod = rSuite.getTestMethod(baseTest.getOrderNo());
        } else {
            reportSuiteMethod = new ReportSuiteMethod();
        }
        String testSetCononocalName = testSetName.substring(testSetName.indexOf("_") + 1, testSetName.length());
        if(LOGGER.isLoggable(Level.INFO))LOGGER.log(Level.INFO,"testSetCononocalName="+testSetCononocalName);
        rSuite.setNode(webDriverUtil.getNode(new TestSetCanonicalName(testSetCononocalName)));
        // A new configuration per invocation, with start time and parameters taken from TestNG's
        // result.
        configuration = new ReportSuiteMethodConfiguration();
        if(LOGGER.isLoggable(Level.INFO))LOGGER.log(Level.INFO,
                "START-----------instance.getClass().getCanonicalName().iTestNGMethod.getMethodName() " + baseTest.getClass().getCanonicalName() + "." + iTestNGMethod.getMethodName());
        reportSuiteMethod.setClassName(baseTest.getClass().getCanonicalName());
        reportSuiteMethod.setClassOrder(baseTest.getOrderNo());
        reportSuiteMethod.setName(iTestNGMethod.getMethodName());
        reportSuiteMethod.setTestName(baseTest.getTestName());
        configuration.setStartTime(result.getStartMillis());
        Object[] objs = result.getParameters();
        configuration.setParameters(objs);
        
        reportSuiteMethod.addConfiguration(configuration);
        
        rSuite.addTestMethod(reportSuiteMethod);
        testMethodAdded = true;
    }   
    
    /**
     * Sets the configuration details.
     *
     * @param result the new configuration details
     */
    private void setConfigurationDetails(ITestResult result) {
        configuration.setStatus(result.getStatus());
        configuration.setEndTime(result.getEndMillis());
        configuration.setThrowable(result.getThrowable());  
        // This ends the test's state. The next callback must go through addTestMethod or
        // checkAndAddTEstMethod before using these fields.
        this.reportSuiteMethod = null;
        this.configuration = null;
        this.testMethodAdded = false;
    }   
    
    /* (non-Javadoc)
     * @see org.testng.ITestListener#onTestFailedButWithinSuccessPercentage(org.testng.ITestResult)
     */
    public void onTestFailedButWithinSuccessPercentage(ITestResult result) {}
    
    /* (non-Javadoc)
     * @see org.testng.ITestListener#onStart(org.testng.ITestContext)
     */
    public void onStart(ITestContext context) {
        // Gives the shared driver utility to every test instance before any test runs. Each
        // instance must be a BaseTest, or the cast throws ClassCastException.
        ITestNGMethod[] iTestNGMethods = context.getAllTestMethods();
        for (ITestNGMethod iTestNGMethod : iTestNGMethods) {
            BaseTest baseTest = (BaseTest) iTestNGMethod.getInstance();
            baseTest.setDriverUtil(webDriverUtil);
        }
    }
    
    /* (non-Javadoc)
     * @see org.testng.ITestListener#onFinish(org.testng.ITestContext)
     */
    public void onFinish(ITestContext context) {}
}
