/*
 * Contract for getting a Selenium WebDriver for a test set, either started locally or on a remote
 * node URL.
 */
package org.vallanex.setng.fw.core.webdriver;

import java.net.URL;

import org.vallanex.setng.fw.core.suites.TestSetCanonicalName;
import org.openqa.selenium.WebDriver;

public interface WdI {
	public WebDriver getLocalWebDriver(TestSetCanonicalName testSetConanicalName);
	public WebDriver getRemoteWebDriver(URL node, TestSetCanonicalName testSetConanicalName) throws InterruptedException;
}
