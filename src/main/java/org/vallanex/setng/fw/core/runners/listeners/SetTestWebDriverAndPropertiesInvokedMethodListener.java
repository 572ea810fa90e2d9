/*
 * Before each TestNG method runs, this listener gives the test instance the shared WebDriverU,
 * logs a START banner, and throws a SkipException when the test it depends on already finished
 * with any status but success. After each method runs, it records the result status under the
 * instance's toString() and logs a banner named after that status. The testStatus map is the only
 * link between the two callbacks. A dependency is checked only if it ran earlier through this same
 * listener instance and its toString() matches the one stored.
 */
package org.vallanex.setng.fw.core.runners.listeners;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.vallanex.setng.fw.api.tests.BaseTest;
import org.vallanex.setng.fw.core.reports.model.ITestResultsStatus;
import org.vallanex.setng.fw.core.util.log.LogUtil;
import org.vallanex.setng.fw.core.webdriver.WebDriverU;
import org.testng.IInvokedMethod;
import org.testng.IInvokedMethodListener;
import org.testng.ITestResult;
import org.testng.SkipException;

public  class SetTestWebDriverAndPropertiesInvokedMethodListener implements
        IInvokedMethodListener {


    private static Logger LOGGER = LogUtil.getLogger();
	/**
	 * Maps a test instance's toString() to its TestNG status code. afterInvocation writes it and
	 * beforeInvocation reads it, and a later result with the same string replaces the earlier one.
	 */
	private Map<String,Integer> testStatus=new HashMap<String,Integer>();
	private WebDriverU webDriverUtil;
	
	public SetTestWebDriverAndPropertiesInvokedMethodListener(WebDriverU driverUtil){
		
		this.webDriverUtil=driverUtil;
	}
	public void beforeInvocation(IInvokedMethod method, ITestResult testResult) {
		// The cast requires every test instance to be a BaseTest; any other class raises
		// ClassCastException here.
		BaseTest baseTest=(BaseTest)testResult.getInstance();
		
		baseTest.setDriverUtil(this.webDriverUtil);
		log(baseTest,"START");
		BaseTest dependsOnTest=baseTest.getDepensOnTest();
		if(dependsOnTest!=null){
			Integer status=testStatus.get(dependsOnTest.toString());
			// With no recorded status, because the dependency has not run yet, the test goes ahead
			// unchecked.
			if(status!=null){
				String statusStr=ITestResultsStatus.getStatus(status);
				if(LOGGER.isLoggable(Level.INFO)){
				LOGGER.log(Level.INFO, 
                         new StringBuilder().append("---------status of dependsOnMethod=")
                              .append(dependsOnTest.toString())
                              .append(":")
                              .append(statusStr)
                              .toString());
				}
				// Any status other than SUCCESS, for example FAILURE or SKIP, skips this test.
				if((status!=null)&&(status!=ITestResult.SUCCESS)){
					SkipException e=new SkipException(new StringBuilder()
                                .append("This test : ")
                                .append(baseTest)
                                .append(" depends on: ")
                                .append(dependsOnTest)
                                .append(", which is ")
                                .append(statusStr)
                                .append(".")
                                .toString());
					// The SkipException is stored on the result so the reason is kept, and it is
					// also thrown so that TestNG marks the test as skipped.
					testResult.setThrowable(e);
					throw e;
				}
				}
		}
	}
    
    
  
    private void log(BaseTest baseTest, String label) {
        if (LOGGER.isLoggable(Level.INFO)) {
            String space=" ";
            String line="################################################################################################################";
            
            
            String msg= new StringBuilder()
                    .append("\n\n")
                    .append(space)
                    .append(label)
                    .append("-")
                    .append(line)
                    .toString();
            String border=space+line;
            // The first banner line is cut to the border's width plus the two leading newlines.
            // With label "START", the text " START-" takes the place of the first six characters
            // of the hash row.
            msg=msg.substring(0, (border).length()+2);
            LOGGER.log(Level.INFO, new StringBuilder()
                                    .append(msg)
                                    .append("\n")
                                    .append(space)
                                    .append("#\n")
                                    .append(space)
                                    .append("#  ")
                                    .append(baseTest.toString())
                                    .append("\n")
                                    .append(space)
                                    .append("#\n")
                                    .append(border)
                                    .append("\n")
                                    .toString());
        }
        
    }
    
   
	public void afterInvocation(IInvokedMethod method, ITestResult testResult) {
		BaseTest baseTest=(BaseTest)testResult.getInstance();
		
		int status=testResult.getStatus();
		// Saved so that later tests naming this one as their dependency can read its outcome.
		testStatus.put(baseTest.toString(), status);
		String statusStr=ITestResultsStatus.getStatus(status);
		log(baseTest,statusStr);
	}

}
