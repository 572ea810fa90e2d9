package org.vallanex.setng.fw.core.webdriver;

import java.net.URL;
import java.util.List;
import java.util.logging.Level;

import org.vallanex.setng.fw.core.suites.TestSetCanonicalName;
import org.openqa.selenium.WebDriver;

/** A Interface for all application specific webdriver utils
 */

public interface WebDriverU {

	/**
	 * Re-checks the drivers in use.
	 */
	public void reCheckDrivers();
	
	/** Returns default folder for the webdrivers, a sub-directory of the user directory.
		**/
	public String getDefaultWebDriverFolder();
	
	/**
	 * Node and driver are both looked up per test set.
	 */
	public URL  getNode(TestSetCanonicalName testSetCononicalName);
	public WebDriver  getDriver(TestSetCanonicalName testSetConanicalName);
	/**
	 * The set's driver while its session is alive, else null; it never starts one.
	 */
	public WebDriver  getLiveDriver(TestSetCanonicalName testSetConanicalName);

	public String  getBrowserName();
	
	public void setPlatform(String platform);
	
	public Browser  getBrowser();	
	
	/**
	 * In WdBaseUtil, a null Integer leaves the current value, and a negative one throws
	 * RuntimeException.
	 */
	public void setPageLoadTimeout(Integer pageLoadTimeout);
	
	public  int getImplicitlyWait();
	public void setImplicitlyWait(Integer implicitlyWait);

	public Level getLogLevel();
	public void setLogLevel(Level logLevel);
	
	public Integer getSlowMotion();
	/**
	 * Specifically used for debugging purpose
	 * @param slowMotion
	 */
	public void setSlowMotion(Integer slowMotion);

	public Integer getAjaxElementLocatorTimeoutSecconds();
	public void setAjaxElementLocatorTimeoutSecconds(Integer ajaxElementLocatorTimeoutSecconds);

	public boolean isScreenShotsOn();
	public void setScreenShotsOn(boolean isScreenShotsOn);

	public PF  getPf();
	public  void setPf(PF pf);

	public int getCustomWait();	
	public void setCustomWait(Integer customWait);
	
	public String getSuiteName();
	public void setSuiteName(String suiteName);
	
	public String getUrl();
	public void setUrl(String domain);
	
	public boolean isIgnorePageLoadTimeout();
	public void setIgnorePageLoadTimeout(boolean ignorePageLoadTimeout);
	/**
	 * This is true only when slow motion is greater than zero.
	 */
	public boolean isSlowMotion();
	
	public String getDevice();
	public void setDevice(String device);

	public String getDeviceModel() ;
	public void setDeviceModel(String deviceModel);
	
	/**
	 * Each URL is added to the pool; nothing is replaced.
	 */
	public void setNodes(List<URL> nodes);
	
	public Integer getNoOfThreads();
	/**
	 * Null keeps the current count, which defaults to one.
	 */
	public void setNoOfThreads(Integer noOfThreads);

	public Integer getAvailableNodesSize();
}
