/*
 * Creates the WdBaseUtil implementation of WebDriverU from a browser, capabilities and platform.
 */
package org.vallanex.setng.fw.core.webdriver;

import java.util.Map;

public class WebDriverUtilFactory{
	public static WebDriverU getWebDriverUtil(Browser browser,Map<String,String> dCapablities,PF platform){
		return new WdBaseUtil(browser, dCapablities,platform);
	}
}
