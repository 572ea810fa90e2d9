/*
 * Models a select element and picks an option by its value attribute or by its visible text. Each
 * call delegates to WebPageUtil with the driver resolved for this element.
 */
package org.vallanex.setng.fw.api.pom.htmelements;

import org.vallanex.setng.fw.core.pom.PathType;
import org.vallanex.setng.fw.core.pom.htmelements.BaseElement;
import org.vallanex.setng.fw.core.pom.page.WebPageUtil;
import org.vallanex.setng.fw.core.util.UtilSe;
import org.openqa.selenium.WebDriver;

public class DropdownList extends BaseElement {
    private DropdownList(PathType pType, String path) {
        super(pType, path);
    }

    public void selectByValue(String value) {
        WebDriver driver = UtilSe.getWebDriver(this);
        WebPageUtil.selectFromSelectByValue(driver, this, value);
    }

    public void selectByVisibleText(String text) {
        WebDriver driver = UtilSe.getWebDriver(this);
        WebPageUtil.selectFromSelectByVisibleText(driver, this, text);
    }

    /**
     * The name and xpath factories go through byPath, while byId calls the constructor directly;
     * both routes build the same kind of object.
     */
    public static DropdownList byName(String path) {
        return byPath(PathType.name, path);
    }

    public static DropdownList byXpath(String path) {
        return byPath(PathType.xpath, path);
    }

    public static DropdownList byId(String path) {
        return new DropdownList(PathType.id, path);
    }

    /**
     * Shared builder that wraps the private constructor for any path type.
     */
    private static DropdownList byPath(PathType pathType, String path) {
        return new DropdownList(pathType, path);
    }
}
