/*
 * Creates the WebDriver for a test set: either a local browser instance chosen by the configured
 * Browser, or a remote session on a given node URL. For remote sessions it rebuilds the dc field
 * with per-browser defaults, overlays the caller's capability map, and labels the session with the
 * suite and set names. The platform then decides between an iOS, Android or plain remote driver.
 * Each call overwrites the same dc field.
 */
package org.vallanex.setng.fw.core.webdriver;

import io.appium.java_client.android.AndroidDriver;
import io.appium.java_client.ios.IOSDriver;

import java.net.URL;
import java.util.Map;
import java.util.Set;

import org.vallanex.setng.fw.core.suites.TestSetCanonicalName;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.edge.EdgeDriver;
import org.openqa.selenium.edge.EdgeOptions;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.firefox.FirefoxProfile;
import org.openqa.selenium.htmlunit.HtmlUnitDriver;
import org.openqa.selenium.ie.InternetExplorerDriver;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.remote.LocalFileDetector;
import org.openqa.selenium.remote.RemoteWebDriver;
import org.openqa.selenium.safari.SafariDriver;

public class Wd implements WdI {

    /**
     * Both driver methods rewrite this field, but in local mode only the Android and iOS cases
     * pass it to their driver.
     */
    DesiredCapabilities dc = null;
    Browser browser = null;
    Map<String, String> dCapablities = null;
    /**
     * Stays null unless the constructor gets a platform, yet getRemoteWebDriver and the local
     * SAFARI case call equals on it, so those paths need a platform.
     */
    PF pf = null;
    private String suiteName = "DefaultSuite";

	/**
	 * A null browser falls back to FIREFOX and a null suite name keeps DefaultSuite. The map is
	 * stored by reference, so later changes to it show up in the next remote driver.
	 */
	public Wd(Browser browser, Map<String, String> dCapablities, PF platform, String suiteName) {

		if (browser == null) {
			this.browser = Browser.FIREFOX;
		} else {
			this.browser = browser;
		}
		this.dCapablities = dCapablities;

		if (platform != null) {
			pf = platform;
		}
		if (suiteName != null) {
			this.suiteName = suiteName;
		}
	}

	/**
	 * {@link AndroidDriver} & {@link IOSDriver }
	 */
    @Override
	public WebDriver getLocalWebDriver(TestSetCanonicalName testSetName) {

        WebDriver driver = null;
		// IPHONE has no case here and falls to default, so it returns null like any constant
		// without a case.
		switch (browser) {
        case FIREFOX: {
			dc = DesiredCapabilities.firefox();
			driver = new FirefoxDriver();
			break;
		}
		case IE: {
			dc = DesiredCapabilities.internetExplorer();
			driver = new InternetExplorerDriver();
			break;
		}
        case EDGE: {
            dc = DesiredCapabilities.edge();
            driver = new EdgeDriver();
            break;

        }
        case CHROME: {
            dc = DesiredCapabilities.chrome();
            driver = new ChromeDriver();
			break;
		}
		// Mobile tests
        case ANDROIDBROWSER: {
            dc = DesiredCapabilities.android();
            driver = new AndroidDriver(dc);
			break;
		}
        case SAFARI: {
            dc = DesiredCapabilities.safari();
			// On a platform other than MAC or IOS, the driver stays null.
			if (pf.equals(PF.MAC)) {
				driver = new SafariDriver();
			} else if (pf.equals(PF.IOS)) {
                driver = new IOSDriver(dc);
			}
			break;
		}
        case HTMLUNITDRIVER: {
            // true turns JavaScript on in HtmlUnit.
            driver = new HtmlUnitDriver(true);
            break;
        }
        default:
            break;
        }
        // May be null for browsers without a local driver.
        return driver;
	}

	/**
	 * Resets dc to the defaults for the configured browser, then lets setBulkCapabilities overlay
	 * the caller's entries. For example, a map entry for browserName replaces the default value
	 * for that key.
	 */
	private void setDesiredCapabilites() {

		switch (browser) {
        case FIREFOX: {
            dc = DesiredCapabilities.firefox();
			FirefoxProfile profile = new FirefoxProfile();
			// Turns off disk, memory, offline and HTTP caching so each session starts without
			// cached content.
			profile.setPreference("browser.cache.disk.enable", false);
			profile.setPreference("browser.cache.memory.enable", false);
			profile.setPreference("browser.cache.offline.enable", false);
			profile.setPreference("network.http.use-cache", false);
			dc.setCapability("firefox_profile", profile);
			break;
		}
		case IE: {
			dc = DesiredCapabilities.internetExplorer();

			break;
		}
        case EDGE: {
			EdgeOptions options = new EdgeOptions();
			dc = DesiredCapabilities.edge();
			dc.setCapability("edgeOptions", options);
			break;
		}
        case CHROME: {
            dc = DesiredCapabilities.chrome();
			break;
		}
		// Mobile tests
        case ANDROIDBROWSER: {
            dc = DesiredCapabilities.android();
			break;
		}
        case IPHONE: {
            dc = DesiredCapabilities.iphone();
			break;
		}
        case SAFARI: {
            dc = DesiredCapabilities.safari();
			break;
		}
        case HTMLUNITDRIVER: {
            dc = DesiredCapabilities.htmlUnit();
			break;
		}
		// Any browser without its own case gets the FIREFOX profile setup plus marionette set to
		// true.
		default: {
			// So default is Firefox
			dc = DesiredCapabilities.firefox();
			FirefoxProfile profile = new FirefoxProfile();
			profile.setPreference("browser.cache.disk.enable", false);
			profile.setPreference("browser.cache.memory.enable", false);
			profile.setPreference("browser.cache.offline.enable", false);
			profile.setPreference("network.http.use-cache", false);
			dc.setCapability("firefox_profile", profile);
			dc.setCapability("marionette", true);
		}
		}
		setBulkCapabilities();

	}

	/**
	 * Applies the caller supplied capabilities on top of the defaults.
	 */
	private void setBulkCapabilities() {
		if (dCapablities != null) {
			Set<String> keys = dCapablities.keySet();
			for (String key : keys) {
				// Each value is applied as a String and overwrites any default under the same key.
				dc.setCapability(key, dCapablities.get(key));
			}
		}

	}

	/**
	 * {@link RemoteWebDriver} & {@link AndroidDriver} & {@link IOSDriver }
	 * @throws InterruptedException 
	 */
    @Override
	public WebDriver getRemoteWebDriver(URL node, TestSetCanonicalName testSetName) throws InterruptedException {

		// This must come first because it replaces dc, so the name capability set below would
		// otherwise be lost.
		setDesiredCapabilites();
		WebDriver webDriver = null;
		// For suite "Smoke" and a set that prints as "Login", the session name becomes
		// "Smoke:Login".
		dc.setCapability("name", suiteName + ":" + testSetName);
		RemoteWebDriver driver;

		// IOS and ANDROID get their Appium drivers on the node, and every other platform,
		// including UNSPECIFIED, gets a plain RemoteWebDriver.
		if (pf.equals(PF.IOS)) {
			driver = new IOSDriver(node, dc);
		} else if (pf.equals(PF.ANDROID)) {
			driver = new AndroidDriver(node, dc);
		} else {
			driver = new RemoteWebDriver(node, dc);
			
		}

		// Remote drivers can't send files to test machine so this code handles it.
		driver.setFileDetector(new LocalFileDetector());

		return driver;

	}
}
