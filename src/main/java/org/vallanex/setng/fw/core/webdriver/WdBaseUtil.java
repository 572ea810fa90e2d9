/*
 * Holds the webdriver settings for a run and hands out nodes and drivers per test set by
 * delegating to one TestSetsAndDriversPool built in the constructor. The constructor resolves the
 * browser, defaulting to FIREFOX, writes its driver path into a JVM system property, and then
 * creates the pool. The pool gets the suite name as it stands at that moment, "DefaultSuite", so a
 * later setSuiteName does not reach it. Setters for waits and timeouts ignore null and reject
 * negatives. Some setters also push their value into static state in WebPageUtil or LogUtil, so
 * the most recent call from any instance applies everywhere.
 */
package org.vallanex.setng.fw.core.webdriver;

import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.vallanex.setng.fw.core.pom.page.WebPageUtil;
import org.vallanex.setng.fw.core.suites.TestSetCanonicalName;
import org.vallanex.setng.fw.core.util.log.LogUtil;
import org.vallanex.util.UtilRb;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.remote.DesiredCapabilities;

/**
 *<h1>STE-N-G (Selenium Test Engine For Next Generation - say Stang)</h1>
 * <p>
 * STANG is automation framework. It uses testNG as runner and selenium(webdriver) for automation
 * </p>
 *
 * WdBaseUtil holds the common webdriver settings and hands out nodes and drivers
 * from its pool.
 */
public class WdBaseUtil  implements  WebDriverU{
	/**
	 * Returned and replaced by getUrl and setUrl; stays null until setUrl is called.
	 */
	private  String topLevelDomain = null;
	protected Browser browser = Browser.FIREFOX;
	protected PF pf = PF.UNSPECIFIED;
	private  String systemDriverProperty;
	private int pageLoadTimeout = 120;
	private DesiredCapabilities dc = null;
	private int implicitlyWait = 3;
	private int customWait = 10;
	private  String platform = "Windows";
	private String suiteName = "DefaultSuite";
	/**
	 * Null until a non-null value is set, so the getter can return null.
	 */
	private Integer staleElementRegetTimes;
	private String systemWebdrivePropertyName;
	private String webDriverPath;

	private Level logLevel = Level.SEVERE;
	/**
	 * Zero means off: isSlowMotion reports true only for values above zero.
	 */
	private  Integer slowMotion = 0;
	private  Integer ajaxElementLocatorTimeoutSecconds = 10;
	private  static Logger LOGGER = LogUtil.getLogger();
	private boolean isScreenShotsOn = false;
	private String device;
	private String deviceModel;
	/**
	 * The setter stores any non-null value as given, with no range check.
	 */
	private  Integer noOfThreads = 1;
	/**
	 * Assigned once in the constructor; every node and driver call delegates to it.
	 */
	private  TestSetsAndDriversPool nodesPool = null;
	/**
	 * Key,Value (map) can be anything you want.. driver specific stuff..
	 */
	protected Map<String,String> dCapablities = null;
	private boolean ignorePageLoadTimeout = false;
	private String currentTestSetName;
	
	
	/**
	 * Registers the browser driver path and creates the pool of nodes and drivers.
	 */
	public WdBaseUtil(Browser browser,Map<String,String> dCapablities,PF platform){
		// A null browser falls back to FIREFOX. A browser without a driver property sets none.
		if(browser == null){
			// The field already defaults to FIREFOX; this assignment makes the fallback explicit.
			this.browser = Browser.FIREFOX;
		}else {
			this.browser = browser;
		}

		/**Set the browser path in property..**/
		if (this.browser.getSystemDriverProperty() != null)
			System.setProperty(this.browser.getSystemDriverProperty(),  this.browser.getDefaultDriverWithPath() );

		this.dCapablities = dCapablities;
		if(platform != null){
			this.pf = platform;
		}
		
		if (webDriverPath != null){
			browser.setDefaultDriverWithPath(webDriverPath);
		}
		
		if (systemDriverProperty!=null){
			browser.setSystemDriverProperty(systemDriverProperty);
		}

		// Uses the non-null resolved browser but the raw platform argument, which may be null even
		// though this.pf has a default.
		nodesPool = new TestSetsAndDriversPool(this.browser, dCapablities, platform, suiteName);
	}
	
	/**
	 * Re-checks the drivers held by the pool.
	 */
	@Override
	public void reCheckDrivers(){
		nodesPool.reCheckDrivers();
	}	
	
	@Override
	public String getDefaultWebDriverFolder(){
		// Joins the pieces with a backslash, so the result is a Windows-style path.
		return UtilRb.getUserDir() + "\\"+ ConstantsWebDriver.WEBDRIVERS_SUBDIRECTORY_IN_USER_DIR;
	}
	
	@Override
	public URL getNode(TestSetCanonicalName testSetCononicalName){
		return nodesPool.getNode(testSetCononicalName);
	}
	
	@Override
	public WebDriver getDriver(TestSetCanonicalName testSetConanicalName) {
		return nodesPool.getDriver(testSetConanicalName);
	}
	
	@Override
	public WebDriver getLiveDriver(TestSetCanonicalName testSetConanicalName) {
		return nodesPool.getLiveDriver(testSetConanicalName);
	}
	
	
	@Override
	public String  getBrowserName(){
		return browser.name();
	}
	
	@Override
	public void setPlatform(String platform){
		if (platform !=null){
			this.platform = platform;
		}
	}
	
	

	public Integer getStaleElementRegetTimes() {
		return staleElementRegetTimes;
	}

	public void setStaleElementRegetTimes(Integer staleElementRegetTimes) {
		if (staleElementRegetTimes != null) {
			// Zero is accepted; for example -1 throws a RuntimeException with the message
			// "staleElementRegetTimes : -1 , can not be less than 0".
			ensureNotNegative("staleElementRegetTimes",staleElementRegetTimes);
			this.staleElementRegetTimes = staleElementRegetTimes;
		}
		
	}
	
	
	
	@Override
	public Browser getBrowser(){
		return this.browser;
	}	
	
	public int getPageLoadTimeout() {
		return pageLoadTimeout;
	}

	
	@Override
	public void setPageLoadTimeout(Integer pageLoadTimeout) {
		if (pageLoadTimeout != null) {
			ensureNotNegative("pageLoadTimeout",pageLoadTimeout);
			this.pageLoadTimeout = pageLoadTimeout;	
		}
		
		
	}

	@Override
	public int getImplicitlyWait() {
		return implicitlyWait;
	}

	@Override
	public void setImplicitlyWait(Integer implicitlyWait) {
		if (implicitlyWait != null) {
			ensureNotNegative("implicitlyWait" ,implicitlyWait);
			this.implicitlyWait = implicitlyWait;	
		}
		
		
	}
	
	@Override
	public Level getLogLevel() {
		return logLevel;
	}
	
	@Override
	public void setLogLevel(Level logLevel) {
		// LogUtil's level is changed before the field is stored, so logging follows the new level
		// even if nothing reads this getter.
		LogUtil.setLogLevel(logLevel);
		this.logLevel = logLevel;
	}


	@Override
	public Integer getSlowMotion() {
		return slowMotion;
	}

	@Override
	public void setSlowMotion(Integer slowMotion) {
		if (slowMotion != null) {
			ensureNotNegative("slowMotion",slowMotion);
			this.slowMotion = slowMotion;
		}
		// This runs even when the argument is null, so the current value is pushed again; after
		// setSlowMotion(2), setSlowMotion(null) leaves both the field and WebPageUtil at 2.
		WebPageUtil.slowMotion = this.slowMotion;
		
	}

	@Override
	public Integer getAjaxElementLocatorTimeoutSecconds() {
		return ajaxElementLocatorTimeoutSecconds;
	}

	@Override
	public void setAjaxElementLocatorTimeoutSecconds(Integer ajaxElementLocatorTimeoutSecconds) {
		if (ajaxElementLocatorTimeoutSecconds != null) {
			ensureNotNegative("ajaxElementLocatorTimeoutSecconds", ajaxElementLocatorTimeoutSecconds);
			this.ajaxElementLocatorTimeoutSecconds = ajaxElementLocatorTimeoutSecconds;	
		}
		
	}

	@Override
	public boolean isScreenShotsOn() {
		return isScreenShotsOn;
	}

	@Override
	public void setScreenShotsOn(boolean isScreenShotsOn) {
		this.isScreenShotsOn = isScreenShotsOn;
	}


	@Override
	public PF getPf(){
		return pf;
	}
	
	@Override
	public void setPf(PF pf){
		if (pf != null) this.pf = pf;
	}

	
	
	@Override
	public int getCustomWait() {
		return customWait;
	}

	@Override
	public void setCustomWait(Integer customWait) {
		if (customWait != null){
			ensureNotNegative("customWait",customWait);
			this.customWait 	= customWait;
			// The static WebPageUtil.custumWait changes only with a non-null, non-negative value,
			// unlike slowMotion above.
			WebPageUtil.custumWait = customWait;
		}
		
	}
	
	
	/** Throws when the value is negative; zero is allowed. */
	private void ensureNotNegative(String name, Integer wait) {
		// The unboxing here would fail on null; every caller checks for null before calling.
		if (wait < 0) throw new RuntimeException(name +" : "+ wait +" , can not be less than 0");		
	}
		


	@Override
	public String getSuiteName() {
		return suiteName;
	}

	@Override
	public void setSuiteName(String suiteName) {
		this.suiteName = suiteName;

	}

	@Override
	public String getUrl() {
		return topLevelDomain;
	}

	@Override
	public void setUrl(String domain) {
		this.topLevelDomain = domain;

	}

	@Override
	public boolean isIgnorePageLoadTimeout() {
		return ignorePageLoadTimeout;
	}

	@Override
	public void setIgnorePageLoadTimeout(boolean ignorePageLoadTimeout) {
		this.ignorePageLoadTimeout = ignorePageLoadTimeout;
		// The flag is stored here and also set in WebPageUtil, which holds it statically.
		WebPageUtil.setIgnorePageLoadTimeout(ignorePageLoadTimeout);
		
	}

	
	@Override
	public boolean isSlowMotion() {
		// For example, a slowMotion of 0 gives false and 1 gives true.
		if (this.slowMotion > 0) return true;
		return false;
	}

	@Override
	public String getDevice() {
		return device;
	}

	@Override
	public void setDevice(String device) {
		this.device = device;
	}

	@Override
	public String getDeviceModel() {
		return deviceModel;
	}

	@Override
	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	
	@Override
	public void setNodes(List<URL> nodes){
		// Nodes are added to the pool in list order; a null list throws NullPointerException from
		// the for-each loop.
		for (URL url: nodes){
			nodesPool.addNewNode(url);
		}
		
	}
	
	@Override
	public Integer getNoOfThreads(){
		return this.noOfThreads; 
	}

	/**
	 * Default is One..
	 */
	@Override
	public void setNoOfThreads(Integer noOfThreads){
		if (noOfThreads != null) 
				this.noOfThreads = noOfThreads;
	}
	
	@Override
	public Integer getAvailableNodesSize(){
		return nodesPool.getAvailableNodesSize();
	}
}
