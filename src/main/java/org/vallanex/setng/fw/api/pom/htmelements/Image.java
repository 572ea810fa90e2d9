/*
 * Models a clickable image that reads its src and alt attributes through WebPageUtil, using the
 * driver resolved for this element. Instances come from name, id, xpath or src factories.
 */
package org.vallanex.setng.fw.api.pom.htmelements;

import org.vallanex.setng.fw.core.pom.PathType;
import org.vallanex.setng.fw.core.pom.attributes.ImageAttributes;
import org.vallanex.setng.fw.core.pom.htmelements.ClickableElement;
import org.vallanex.setng.fw.core.pom.page.WebPageUtil;
import org.vallanex.setng.fw.core.util.UtilSe;
import org.openqa.selenium.WebDriver;

public class Image extends ClickableElement {
    private Image(PathType pType, String path) {
        super(pType, path);
    }

    /**
     * The URL is the raw src attribute value as WebPageUtil returns it.
     */
    public String getUrl() {
        WebDriver driver = UtilSe.getWebDriver(this);
        return WebPageUtil.getAttributeValue(driver, this, ImageAttributes.src);
    }

    public String getAlt() {
        WebDriver driver = UtilSe.getWebDriver(this);
        return WebPageUtil.getAttributeValue(driver, this, ImageAttributes.alt);
    }

    public static Image byName(String path) {
        return new Image(PathType.name, path);
    }

    public static Image byId(String path) {
        return new Image(PathType.id, path);
    }

    public static Image byXpath(String path) {
        return new Image(PathType.xpath, path);
    }
    /**
     * Locates the image by its src, using the src constant of the imported PathType.
     */
    public static Image bySrc(String src) {
        return new Image(PathType.src, src);
    }
}
