/*
 * Every constant delegates jsEnterKeys to JsExecutor, so the constant chosen does not change the
 * script that runs.
 */
package org.vallanex.setng.fw.core.tests.com.js;

import org.openqa.selenium.WebDriver;

public enum JsMethods {
	getElementsByName,
	getElementId,
	getElementByXpath;
	
	public  void jsEnterKeys(AtFindBy atFindBy, WebDriver webDriver ,String keys){
		JsExecutor.jsEnterKeys(atFindBy, webDriver, keys);
	}
	
}
