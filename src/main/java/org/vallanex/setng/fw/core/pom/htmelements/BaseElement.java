package org.vallanex.setng.fw.core.pom.htmelements;

import org.vallanex.setng.fw.core.pom.HtmlPath;
import org.vallanex.setng.fw.core.pom.PathType;
import org.vallanex.setng.fw.core.pom.page.WebPageUtil;
import org.vallanex.setng.fw.core.tests.com.js.HtmlElementAttribute;
import org.vallanex.setng.fw.core.util.UtilSe;

/**
 * The Class BaseElement.
 */
public abstract class BaseElement extends HtmlPath {
    
    /**
     * Instantiates a new base element.
     *
     * @param pType the type
     * @param path the path
     */
    protected BaseElement(PathType pType, String path) {
        // The path type and path are held by HtmlPath, and every query below passes this element
        // as its own locator.
        super(pType, path);
    }

    /**
     * Gets the attribute value.
     *
     * @param attributeName the attribute name
     * @return the attribute value
     */
    public String getAttributeValue(String attributeName)
    {
        // Each call looks up the driver for this element through UtilSe and hands off to
        // WebPageUtil. This class keeps no field, so every call reads the page as it is now.
        return WebPageUtil.getAttributeValue(UtilSe.getWebDriver(this), this, attributeName);
    }

    /**
     * Gets the css value.
     *
     * @return the css value
     */
    public String getCssValue() {
        // Always reads the value named by HtmlElementAttribute.cssClass; a caller cannot choose
        // another property.
        return WebPageUtil.getCssValue(UtilSe.getWebDriver(this), this, HtmlElementAttribute.cssClass);
    }

    /**
     * Gets the pos x.
     *
     * @return the pos x
     */
    public Integer getPosX() {
    	// The result is a boxed Integer, so unboxing a null result to int throws
    	// NullPointerException.
    	return WebPageUtil.getPosX(UtilSe.getWebDriver(this), this);
    }
    
    /**
     * Gets the pos y.
     *
     * @return the pos y
     */
    public Integer getPosY() {
    	return WebPageUtil.getPosY(UtilSe.getWebDriver(this), this);
    }
    
    /**
     * Gets the height.
     *
     * @return the height
     */
    public Integer getHeight() {
    	return WebPageUtil.getHeight(UtilSe.getWebDriver(this), this);
    }
    
    /**
     * Gets the width.
     *
     * @return the width
     */
    public Integer getWidth() {
    	return WebPageUtil.getWidth(UtilSe.getWebDriver(this), this);
    }
    
    /**
     * Checks if is displayed.
     *
     * @return true, if is displayed
     */
    public boolean isDisplayed() {
        return WebPageUtil.isDisplayed(UtilSe.getWebDriver(this), this);
    }
    
    /**
     * Verify not displayed.
     *
     * @return true, if successful
     */
    public boolean verifyNotDisplayed() {
        // Uses its own WebPageUtil method rather than negating isDisplayed.
        return WebPageUtil.verifyNotDisplayed(UtilSe.getWebDriver(this), this);
    }

    /**
     * Checks if is enabled.
     *
     * @return true, if is enabled
     */
    public boolean isEnabled() {
        return WebPageUtil.isEnabled(UtilSe.getWebDriver(this), this);
    }
}
