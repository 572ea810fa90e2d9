/*
 * Models a heading element that returns its text through WebPageUtil with the driver resolved for
 * this element, built by name, id or xpath factories.
 */
package org.vallanex.setng.fw.api.pom.htmelements;

import org.vallanex.setng.fw.core.pom.PathType;
import org.vallanex.setng.fw.core.pom.htmelements.BaseElement;
import org.vallanex.setng.fw.core.pom.page.WebPageUtil;
import org.vallanex.setng.fw.core.util.UtilSe;
import org.openqa.selenium.WebDriver;

public class Heading extends BaseElement {

    /**
     * Public, unlike most sibling elements, so callers can pass any PathType directly instead of
     * using the factories.
     */
    public Heading(PathType pType, String path) {
        super(pType, path);
    }

    public String getText() {
        WebDriver driver = UtilSe.getWebDriver(this);
        return WebPageUtil.getText(driver, this);
    }

    public static Heading byName(String path) {
        return new Heading(PathType.name, path);
    }

    public static Heading byId(String path) {
        return new Heading(PathType.id, path);
    }

    public static Heading byXpath(String path) {
        return new Heading(PathType.xpath, path);
    }
}
