package org.vallanex.setng.fw.core.pom.htmelements;

import org.vallanex.setng.fw.core.pom.PathType;
import org.vallanex.setng.fw.core.pom.page.WebPageUtil;
import org.vallanex.setng.fw.core.util.UtilSe;

/**
 * The Class ClickableElement.
 */
public abstract class ClickableElement extends BaseElement {

    
    /**
     * Click.
     */
    public void click() {
        // The driver is looked up for this element on every call.
        WebPageUtil.click(UtilSe.getWebDriver(this), this);
    }
    
    /**
     * Send tab.
     *
     * @return the clickable element
     */
    public ClickableElement sendTab() {
        // Returns this so calls can be chained, e.g. field.sendTab().click().
        WebPageUtil.sendTab(UtilSe.getWebDriver(this), this);
        return this;
    }

    /**
     * Instantiates a new clickable element.
     *
     * @param pType the type
     * @param path the path
     */
    protected ClickableElement(PathType pType, String path) {
        // Protected, so only subclasses create clickable elements.
        super(pType, path);
        
    }
}
