/*
 * Models a group of radio buttons addressed by one locator, selecting the option whose value
 * matches the one given.
 */
package org.vallanex.setng.fw.api.pom.htmelements;

import org.vallanex.setng.fw.core.pom.PathType;
import org.vallanex.setng.fw.core.pom.htmelements.BaseElement;
import org.vallanex.setng.fw.core.pom.page.WebPageUtil;
import org.vallanex.setng.fw.core.util.UtilSe;
import org.openqa.selenium.WebDriver;

public class RadioGroup extends BaseElement {

    private RadioGroup(PathType pType, String path) {
        super(pType, path);
    }

    /**
     * Resolves the driver for this group on each call and passes the locator and the wanted value
     * to WebPageUtil.selectRadio.
     */
    public void selectByValue(String value) {
        WebDriver driver = UtilSe.getWebDriver(this);
        WebPageUtil.selectRadio(driver, this, value);
    }

    public static RadioGroup byName(String path) {
        return new RadioGroup(PathType.name, path);
    }

    public static RadioGroup byId(String path) {
        return new RadioGroup(PathType.id, path);
    }

    public static RadioGroup byXpath(String path) {
        return new RadioGroup(PathType.xpath, path);
    }
}
