package org.vallanex.setng.fw.core.pom.page;

import java.net.URL;

import org.vallanex.setng.fw.api.pom.page.BasePage;

/**
 * The Class BrowserPage.
 */
public class BrowserPage extends BasePage{
    
	/**
	 * Gets the url.
	 *
	 * @param url the url
	 * @return the BrowserPage
	 */
	public BrowserPage getUrl(URL url) {
		// Hands off to BasePage and returns this for chaining, e.g. page.getUrl(u).closeBrowser().
		navigate(url);
		return this;
	}

	/**
	 * Quit browser.
	 *
	 * @return the BrowserPage
	 */
	public BrowserPage quitBrowser() {
		quit();
		return this;
	}

	/**
	 * Close browser.
	 *
	 * @return the BrowserPage
	 */
	public BrowserPage closeBrowser() {
		close();
		return this;
	}

}
