package org.vallanex.setng.fw.api.pom.page;

import java.net.MalformedURLException;
import java.net.URL;

import org.vallanex.setng.fw.core.com.BaseWebWDCommons;
import org.vallanex.setng.fw.core.pom.Asrt;
import org.vallanex.setng.fw.core.pom.SetWebDriverUtilMethod;
import org.vallanex.setng.fw.core.pom.page.WebPageUtil;
import org.vallanex.setng.fw.core.tests.com.BaseWebTestCommons;
import org.vallanex.setng.fw.core.webdriver.WebDriverU;
import org.vallanex.util.ReflectUtilFW;
import org.openqa.selenium.WebDriver;

/**
 * BasePage to create all pages of web site.
 * 
 * 
 */
public abstract class BasePage extends Asrt {
	
	
	/** How many times to find the web element.*/
	private int FIND_ELEMENT_TIMES = 120;
	 
	private WebDriverU webDriverUtil;
	/** To re-get the stale element, in case not fresh.*/
	private int staleElementRegetTimes = 10;
	/** Here no need for any ajax to contain no text*/
	protected final int ajaxNoTextWait = 0;
	private boolean ignorePageLoadTimeout = false;
	
	
	/**
	 * Get the instance of web driver for this thread.
	 * 
	 * @return the instance of web driver for this thread.
	 */
	private WebDriver getWebDriver() {
		// The driver is looked up on every call by the test set name, so setWebDriverUtil must
		// have run first.
		return webDriverUtil.getDriver(getTestSetConanicalName());
	}
	
	
	 /**
    * Close the session and all the browser windows.
    */
	public void quit() {
		this.getWebDriver().quit();
	}
	
   /** Close the browser window.*/
	public void close() {
		this.getWebDriver().close();
	}
	
	
	/**
	 * Returns the base url held by the web driver util.
	 *
	 * @return the base url.
	 */
	public String getTopLevelDomainUrl() {
		return this.webDriverUtil.getUrl();
	}  
	
	
	

	
	/** Set the instance of web driver.*/
	@SetWebDriverUtilMethod
	private void setWebDriverUtil(WebDriverU webDriverU, String testSetName) {
		// The set name is stored before the driver util, and later driver lookups are keyed by it.
		this.testSetName = testSetName;
		// A null util fails here rather than at the first driver lookup.
		Asrt.assertNotNull(webDriverU);
		this.webDriverUtil  = webDriverU;
		
		// Copies the same util into the fields declared in both common base classes, so they use
		// the same driver as this page.
		ReflectUtilFW.setSuperClassFieldValue(this, BaseWebTestCommons.class,  WebDriverU.class, webDriverU);
		ReflectUtilFW.setSuperClassFieldValue(this, BaseWebWDCommons.class,    WebDriverU.class, webDriverU);
	}
	
	
	/**
	 * Navigate to home page at top level domain name
	 * 
	 * @throws MalformedURLException exception
	 */
	public void navigateHome() throws MalformedURLException {
		// Throws MalformedURLException when the held base url is not a valid URL.
		URL topLevelUrl = new URL(this.getTopLevelDomainUrl());
		WebPageUtil.webDriverDotGet(this.webDriverUtil.getDriver(getTestSetConanicalName()), topLevelUrl);
	}
	
	
	/**
	 * Navigate to the given url.
	 */
	public void navigate(URL url) {
		WebPageUtil.webDriverDotGet(this.webDriverUtil.getDriver(getTestSetConanicalName()), url);
	}
	
	
	public String getTitle() {
		return WebPageUtil.webDriverDotGetTitle(this.webDriverUtil.getDriver(getTestSetConanicalName()));
	}
	
	
}
