/*
 * TestNG test whose one test method quits the browser through BrowserPage.
 */
package org.vallanex.setng.fw.api.tests;

import org.vallanex.setng.fw.core.pom.page.BrowserPage;
import org.testng.annotations.Test;

public class QuitBrowserTest extends BaseTest {

	@Test
	public void search() {
		page(BrowserPage.class).quitBrowser();
	}
}
