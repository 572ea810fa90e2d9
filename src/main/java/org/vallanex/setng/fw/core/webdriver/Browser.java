/*
 * Lists the browsers the framework can drive. The four desktop entries each pair a webdriver
 * system property name with a default driver .exe path in the user dir's webdrivers folder, and
 * the other entries carry null for both. get resolves a name case-insensitively or throws
 * NoBrowserFoundException listing every constant, while isAvailableBrowser answers the same
 * question as a boolean.
 */
package org.vallanex.setng.fw.core.webdriver;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.vallanex.setng.fw.core.util.log.LogUtil;

/**
 * The browser types the framework can configure, each with the system
 * property and default path of its selenium driver executable.
 */
public enum Browser {
    FIREFOX("webdriver.gecko.driver", ConstantsWebDriver.getDefaultWebDriverFolder() + "\\geckodriver.exe"),

    IE("webdriver.ie.driver", ConstantsWebDriver.getDefaultWebDriverFolder() + "\\IEDriverServer.exe"),

    EDGE("webdriver.edge.driver", ConstantsWebDriver.getDefaultWebDriverFolder() + "\\MicrosoftWebDriver.exe"),

    CHROME("webdriver.chrome.driver", ConstantsWebDriver.getDefaultWebDriverFolder() + "\\chromedriver.exe"),

    ANDROIDBROWSER(null, null),

    IPHONE(null, null),
    /**
     * remote OR mac
     */
    SAFARI(null, null),

    HTMLUNITDRIVER(null, null);

	private String systemDriverProperty;

	private String defaultDriverWithPath;

	protected static Logger LOGGER = LogUtil.getLogger();

	private Browser(String systemDriverProperty, String defaultDriverPath) {
		this.systemDriverProperty = systemDriverProperty;
		this.defaultDriverWithPath = defaultDriverPath;
	}

	/**
	 * A null name returns null instead of throwing.
	 */
	public static Browser get(String browserName) {
		if (browserName == null) {
			return null;
		}
		try {
			// Matching ignores case, so "chrome" gives CHROME.
			return valueOf(browserName.toUpperCase());
		} catch (IllegalArgumentException e) {
			// The mismatch is logged at SEVERE, then control falls through to build the error
			// message.
			LOGGER.log(Level.SEVERE, "", e);
		}
		Browser[] allBrowsers = Browser.values();
		String allBrowserNames = "";
		for (Browser browser : allBrowsers) {
			allBrowserNames = allBrowserNames + (browser.name()) + "\n";
		}
		throw new NoBrowserFoundException("No browser with the name '" + browserName + "' is enabled in this Application,\n"
				+ "the following brosers are enabled. Use one of below (Case sensitive).\n" + allBrowserNames);
	}

	/**
	 * The name must not be null, since toUpperCase would throw NullPointerException.
	 */
	public static boolean isAvailableBrowser(String browserName) {
		try {
			valueOf(browserName.toUpperCase());
			return true;
		} catch (IllegalArgumentException e) {

		}
		return false;
	}

	public String getSystemDriverProperty() {
		return systemDriverProperty;
	}

	/**
	 * Setters change the single shared enum constant, so every user of that constant sees the new
	 * value for the rest of the run.
	 */
	public void setSystemDriverProperty(String systemDriverProperty) {
		this.systemDriverProperty = systemDriverProperty;
	}

	public String getDefaultDriverWithPath() {
		return defaultDriverWithPath;
	}

	public void setDefaultDriverWithPath(String defaultDriverWithPath) {
		this.defaultDriverWithPath = defaultDriverWithPath;
	}

}
