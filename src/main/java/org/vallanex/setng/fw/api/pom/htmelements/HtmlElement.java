/*
 * Models a generic element that can be clicked, read, tested for having no text, filled and
 * cleared. Each method resolves this element's driver through UtilSe and delegates to the matching
 * WebPageUtil call.
 */
package org.vallanex.setng.fw.api.pom.htmelements;

import org.vallanex.setng.fw.core.pom.PathType;
import org.vallanex.setng.fw.core.pom.htmelements.BaseElement;
import org.vallanex.setng.fw.core.pom.page.WebPageUtil;
import org.vallanex.setng.fw.core.util.UtilSe;
import org.openqa.selenium.WebDriver;

public class HtmlElement  extends BaseElement {

    /**
     * Private, so elements are made only through the factories at the end.
     */
    private HtmlElement(PathType pType, String path) {
        super(pType, path);
    }

    public void click() {
        WebDriver driver = UtilSe.getWebDriver(this);
        WebPageUtil.click(driver, this);
    }

    public  String getText() {
        WebDriver driver = UtilSe.getWebDriver(this);
        return WebPageUtil.getText(driver, this);

    }

    /**
     * Returns WebPageUtil's answer to whether the element has no text, boxed as a Boolean.
     */
    public  Boolean verifyNoText() {
        WebDriver driver = UtilSe.getWebDriver(this);
        return WebPageUtil.hasNoText(driver, this);

    }

    public  void setText(String text) {
        WebDriver driver = UtilSe.getWebDriver(this);
        WebPageUtil.setText(driver, this, text);
    }

    public  void clearText() {
        WebDriver driver = UtilSe.getWebDriver(this);
        WebPageUtil.clear(driver, this);
    }

    public static HtmlElement byName(String path) {
        return new HtmlElement(PathType.name, path);
    }

    public static HtmlElement byId(String path) {
        return new HtmlElement(PathType.id, path);
    }

    public static HtmlElement byXpath(String path) {
        return new HtmlElement(PathType.xpath, path);
    }
}
