package org.vallanex.setng.fw.core.tests.com.js;

import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;

public enum JsMethods {
	getElementsByName,
	getElementId,
	getElementByXpath;
	
	public  void jsEnterKeys(AtFindBy atFindBy, WebDriver webDriver ,String keys){
		JavascriptExecutor jsExecutor=(JavascriptExecutor)webDriver;
		String jsStr=null;
		
		switch (atFindBy.attrName) {
		case id:
			jsStr=new StringBuilder().append("var ele=document.getElementById(arguments[0]);").append("ele.value=arguments[1];").toString();
			break;
		case xpath:
			jsStr=new StringBuilder().append("var ele=document.evaluate(arguments[0]").append(", document, null, XPathResult.FIRST_ORDERED_NODE_TYPE, null).singleNodeValue;").append("ele.value=arguments[1];").toString();
			break;
		case name:
			jsStr=new StringBuilder().append("var ele=document.getElementsByName(arguments[0]);").append("ele[0].value=arguments[1];").toString();
			break;
		case css:
			jsStr=new StringBuilder().append("var ele=document.querySelector(arguments[0]);").append("ele.value=arguments[1];").toString();
			break;
		default:
			break;
		}
		jsExecutor.executeScript(jsStr, atFindBy.attrVal, keys);
	}
	
}
