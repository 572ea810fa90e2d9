package org.vallanex.setng.fw.core.pom.page;

import org.bouncycastle.crypto.RuntimeCryptoException;
import org.vallanex.setng.fw.core.pom.HtmlPath;
import org.openqa.selenium.WebDriver;

/**
 * The Class WebPageUtilMethods.
 */
public class WebPageUtilMethods {

    /** The web driver. */
    WebDriver webDriver;
    
    /** The html path. */
    HtmlPath htmlPath;

    /**
     * Instantiates a new web page util methods.
     *
     * @param webDriver the web driver
     * @param htmlPath the html path
     */
    public WebPageUtilMethods(WebDriver webDriver, HtmlPath htmlPath) {
        // The driver and path are fixed here, and every method acts on this one element.
        this.webDriver = webDriver;
        this.htmlPath = htmlPath;
    }
    
    /**
     * Web page util dot invoke.
     *
     * @param method the method
     * @param text the text
     * @return the string
     */
    private String webPageUtilDotInvoke(WebPageUtilMethod method, String text) {
        // Only GET_TEXT returns a value; every other case breaks out and returns null.
        switch(method) {
        case CLICK: 
            WebPageUtil.click(webDriver, htmlPath);
            break;
        case TYPE: 
            WebPageUtil.setText(webDriver, htmlPath, text);
            break;
        case GET_TEXT: 
            return WebPageUtil.getText(webDriver, htmlPath);
        case CHECK_CHECKBOX: 
            WebPageUtil.checkCheckBox(webDriver, htmlPath);
            break;
        case UNCHECK_CHECKBOX: 
            WebPageUtil.uncheckCheckBox(webDriver, htmlPath);
            break;
        case SELECT_RADIO: 
            WebPageUtil.selectRadio(webDriver, htmlPath, text);
            break;
        case SELECT_DROPDOWN_BY_VALUE: 
            WebPageUtil.selectFromSelectByValue(webDriver, htmlPath, text);
            break;  
        case SELECT_DROPDOWN_BY_VISIBLETEXT: 
            WebPageUtil.selectFromSelectByVisibleText(webDriver, htmlPath, text);
            break;
        // This case does not return the boolean; isDisplayed() below calls WebPageUtil directly to
        // get it.
        case IS_DISPLAYED:  WebPageUtil.isDisplayed(webDriver, htmlPath);
            break;
        // Reached only by a constant added to WebPageUtilMethod without a case here.
        default: throw new RuntimeCryptoException("There is no method with name '" + method.name()+ "' implemented.");
        }
        return null;
    }

    /**
     * Sets the text.
     *
     * @param text the text
     * @return the string
     */
    public String type(String text) {
        // Always returns null; the text is passed to WebPageUtil.setText.
        return webPageUtilDotInvoke(WebPageUtilMethod.TYPE, text);
    }
    
    /**
     * Gets the text.
     *
     * @return the text
     */
    public String getText() {
        // trim removes surrounding whitespace, e.g. "  Save \n" becomes "Save"; a null text throws
        // NullPointerException here.
        return webPageUtilDotInvoke(WebPageUtilMethod.GET_TEXT, null).trim();
    }
    
    /**
     * Click.
     */
    public void click() {
        // Bypasses the dispatch but has the same effect as the CLICK case.
        WebPageUtil.click(webDriver, htmlPath);
    }
 
    /**
     * Checks if is displayed.
     *
     * @return true, if is displayed
     */
    public boolean isDisplayed() {
        return WebPageUtil.isDisplayed(webDriver,htmlPath);
    }
    
    /**
     * Check check box.
     *
     * @return the string
     */
    public String checkCheckBox() {
        // Always returns null; the String return type only mirrors the dispatch.
        return webPageUtilDotInvoke(WebPageUtilMethod.CHECK_CHECKBOX, null);
    }
    
    /**
     * Uncheck check box.
     *
     * @return the string
     */
    public String unCheckCheckBox() {
        return webPageUtilDotInvoke(WebPageUtilMethod.UNCHECK_CHECKBOX, null);
    }
    
    /**
     * Select radio.
     *
     * @param value the value
     * @return the string
     */
    public String selectRadio(String value) {
        return webPageUtilDotInvoke(WebPageUtilMethod.SELECT_RADIO, value);
    }
    
    /**
     * Select from drop down.
     *
     * @param value the value
     * @return the string
     */
    public String selectFromDropDown(String value) {
        // Matches the option's value attribute; selectFromDropDownByVisibleText matches the shown
        // label.
        return webPageUtilDotInvoke(WebPageUtilMethod.SELECT_DROPDOWN_BY_VALUE, value);
    }

    /**
     * Select from drop down by visible text.
     *
     * @param value the value
     * @return the string
     */
    public String selectFromDropDownByVisibleText(String value) {
        return webPageUtilDotInvoke(WebPageUtilMethod.SELECT_DROPDOWN_BY_VISIBLETEXT, value);
    }
}
