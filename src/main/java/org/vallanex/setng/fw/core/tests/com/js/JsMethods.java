package org.vallanex.setng.fw.core.tests.com.js;

import com.gargoylesoftware.htmlunit.javascript.background.JavaScriptExecutor;

import org.openqa.selenium.WebDriver;

public enum JsMethods {
	getElementsByName,
	getElementId,
	getElementByXpath;
	
	public  void jsEnterKeys(AtFindBy atFindBy, WebDriver webDriver ,String keys){
		JavaScriptExecutor jsExecutor=(JavaScriptExecutor)webDriver;
		String jsStr=null;
		
		switch (atFindBy.attrName) {
		case id:
			jsStr=new StringBuilder().append("var ele=document.getElementById('").append(atFindBy.attrVal).append("');").append("ele[0].value='").append(keys).append("';").toString();
			break;
		case xpath:
			jsStr=new StringBuilder().append("  document.evaluate(").append(atFindBy.attrVal).append(", document, null, XPathResult.FIRST_ORDERED_NODE_TYPE, null).singleNodeValue").toString();
			break;
		case name:
			jsStr=new StringBuilder().append("var ele=document.getElementsByName('").append(atFindBy.attrVal).append("');").append("ele[0].value='").append(keys).append("';").toString();
			break;
		default:
			break;
		}
	}
	
}
