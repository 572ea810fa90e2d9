/*
 * Builds page objects for web tests. The page() method creates an instance of the requested class
 * by reflection and calls its method marked with SetWebDriverUtilMethod, passing the driver
 * utility and the test set name. It then injects the WebDriver looked up for this test's set
 * canonical name into the page's fields. Any reflective failure from those steps is wrapped in a
 * RuntimeException, and the ready page is returned to the caller.
 */
package org.vallanex.setng.fw.core.tests.com;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;

import org.vallanex.setng.fw.api.pom.page.BasePage;
import org.vallanex.setng.fw.core.com.BaseWebWDCommons;
import org.vallanex.setng.fw.core.pom.SetWebDriverUtilMethod;
import org.vallanex.setng.fw.core.suites.TestSetCanonicalName;
import org.vallanex.setng.fw.core.util.UtilSe;
import org.vallanex.setng.fw.core.webdriver.WebDriverU;
import org.vallanex.util.ReflectUtilFW;

public  abstract class  BaseWebTestCommons extends  BaseWebWDCommons {
	protected String currentPassword;
	private WebDriverU webDriverUtil=null;
	
	

	// Creates a page object and sets the web driver on it.
    public final <T extends BasePage> T page(Class<T> pageClass) {
    	
    	if(LOGGER.isLoggable(Level.INFO)){
         LOGGER.log(Level.INFO,Thread.currentThread()+" : " +testSetName);
    	}
         
         T page=ReflectUtilFW.getInstance(pageClass);
         try {
        	 
        	 // This runs before field injection, so the page already holds the driver utility when
        	 // its fields receive the driver.
        	 ReflectUtilFW.executeAnnotatedMethod(page, SetWebDriverUtilMethod.class, webDriverUtil,testSetName);
        	 
        	 TestSetCanonicalName testSetConanicalName=this.getTestSetConanicalName();
        	 if(LOGGER.isLoggable(Level.INFO)){
	         LOGGER.log(Level.INFO, Thread.currentThread()+" : " +testSetConanicalName +" : " +webDriverUtil.getDriver(testSetConanicalName));
	         LOGGER.log(Level.INFO, Thread.currentThread()+" : " +testSetConanicalName +" : " +webDriverUtil.getDriver(testSetConanicalName));
        	 }
        	 // The driver is chosen per test set canonical name, so pages built in different test
        	 // sets can receive different drivers.
        	 UtilSe.setWebDriverForFields(page, webDriverUtil.getDriver(testSetConanicalName));
        	 if(LOGGER.isLoggable(Level.INFO)){
	         LOGGER.log(Level.INFO, new StringBuilder()
                     .append(Thread.currentThread())
                     .append(" : ")
                     .append(testSetConanicalName)
                     .append(" : ")
                     .append(" : Created page -----=")
                     .append(pageClass.getCanonicalName())
                     .toString());
        	 }
		} catch (IllegalArgumentException | IllegalAccessException
				| InvocationTargetException e) {
			// Checked reflection errors are turned into an unchecked exception, so callers of
			// page() need no throws clause.
			throw new RuntimeException(e);
		}
         return page;
         
    }

}
