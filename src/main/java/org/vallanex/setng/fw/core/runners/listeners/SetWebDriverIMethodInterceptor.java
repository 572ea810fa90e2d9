/*
 * Hands the shared WebDriverU to every test instance before TestNG runs them. The method list is
 * returned unchanged and in the same order.
 */
package org.vallanex.setng.fw.core.runners.listeners;

import java.util.List;
import java.util.logging.Level;

import org.vallanex.setng.fw.api.tests.BaseTest;
import org.vallanex.setng.fw.core.com.BaseWebWDCommons;
import org.vallanex.setng.fw.core.webdriver.WebDriverU;
import org.testng.IMethodInstance;
import org.testng.IMethodInterceptor;
import org.testng.ITestContext;

public class SetWebDriverIMethodInterceptor extends BaseWebWDCommons implements IMethodInterceptor {
	private WebDriverU webDriverUtil;

	
	public SetWebDriverIMethodInterceptor(WebDriverU driverUtil){
		
		this.webDriverUtil=driverUtil;
	}
	
	@Override
	public List<IMethodInstance> intercept(List<IMethodInstance> methods,ITestContext context) {
		for (IMethodInstance iMethodInstance : methods) {
			try{


				Object obj=iMethodInstance.getInstance();
				((BaseTest)obj).setDriverUtil(webDriverUtil);
				
			}catch(Exception e){
				// Any failure, such as an instance that is not a BaseTest, is logged and rethrown
				// unchecked, which stops interception at that instance.
				LOGGER.log(Level.SEVERE,"Unable to set webDriver to the Test Object.",e);
				throw new RuntimeException("Unable to set webDriver to the Test Object :"+iMethodInstance.getInstance(),e);
			}
		}
		return methods;
	}

}
