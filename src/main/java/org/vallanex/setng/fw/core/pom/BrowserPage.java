/*
 * Page object that calls BasePage's navigate, quit and close, with each method returning itself so
 * calls can chain.
 */
package org.vallanex.setng.fw.core.pom;

import java.net.URL;

import org.vallanex.setng.fw.api.pom.page.BasePage;

public class BrowserPage extends BasePage
{
	public BrowserPage getUrl(URL url) { navigate(url); return this; }
	public BrowserPage quitBrowser() { quit(); return this; }
	public BrowserPage closeBrowser() { close(); return this; }
}
