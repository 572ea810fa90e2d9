/*
 * Models a checkbox that is checked or unchecked through WebPageUtil, with the driver that UtilSe
 * resolves for this element on each call. Instances come only from the name, id or xpath
 * factories.
 */
package org.vallanex.setng.fw.api.pom.htmelements;

import org.vallanex.setng.fw.core.pom.PathType;
import org.vallanex.setng.fw.core.pom.htmelements.BaseElement;
import org.vallanex.setng.fw.core.pom.page.WebPageUtil;
import org.vallanex.setng.fw.core.util.UtilSe;
import org.openqa.selenium.WebDriver;

public class CheckBox extends BaseElement {
    private CheckBox(PathType pType, String path) {
        super(pType, path);

    }

    public void check() {
        WebDriver driver = UtilSe.getWebDriver(this);
        WebPageUtil.checkCheckBox(driver, this);
    }

    /**
     * Finds every element matching this locator and checks the one at zero-based index order, so
     * order 1 checks the second match; an index outside the list throws IndexOutOfBoundsException,
     * and a null order fails on unboxing.
     */
    public void check(Integer order) {
        WebDriver driver = UtilSe.getWebDriver(this);
        WebPageUtil.checkCheckBox(driver.findElements(getBy()).get(order), true);
    }

    public void unCheck() {
        WebDriver driver = UtilSe.getWebDriver(this);
        WebPageUtil.uncheckCheckBox(driver, this);
    }

    public static CheckBox byName(String path) {
        return new CheckBox(PathType.name, path);
    }

    public static CheckBox byId(String path) {
        return new CheckBox(PathType.id, path);
    }

    public static CheckBox byXpath(String path) {
        return new CheckBox(PathType.xpath, path);
    }

}
