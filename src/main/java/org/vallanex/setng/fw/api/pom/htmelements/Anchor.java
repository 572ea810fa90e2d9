/*
 * Models a link element that reads its href attribute and visible text through WebPageUtil, using
 * the driver UtilSe resolves for this element. Instances come from the public constructor or from
 * factories for name, id, xpath or href.
 */
package org.vallanex.setng.fw.api.pom.htmelements;

import org.vallanex.setng.fw.core.pom.PathType;
import org.vallanex.setng.fw.core.pom.attributes.AnchorAttributes;
import org.vallanex.setng.fw.core.pom.htmelements.ClickableElement;
import org.vallanex.setng.fw.core.pom.page.WebPageUtil;
import org.vallanex.setng.fw.core.util.UtilSe;
import org.openqa.selenium.WebDriver;

public class Anchor extends ClickableElement {

    public Anchor(PathType pType, String path) {
        super(pType, path);
    }

    /**
     * Resolves the driver again on every call, then returns the href attribute value reported by
     * WebPageUtil.
     */
    public String getHref() {
        WebDriver driver = UtilSe.getWebDriver(this);
        return WebPageUtil.getAttributeValue(driver, this, AnchorAttributes.href);
    }

    public String getText() {
        WebDriver driver = UtilSe.getWebDriver(this);
        return WebPageUtil.getText(driver, this);
    }

    public static Anchor byName(String name) {
        return new Anchor(PathType.name, name);
    }

    public static Anchor byId(String id) {
        return new Anchor(PathType.id, id);
    }

    public static Anchor byXpath(String xPath) {
        return new Anchor(PathType.xpath, xPath);
    }

    /**
     * Locates the link by its href, using the href constant of the imported PathType rather than
     * name, id or xpath.
     */
    public static Anchor byHref(String href) {
        return new Anchor(PathType.href, href);
    }
}
