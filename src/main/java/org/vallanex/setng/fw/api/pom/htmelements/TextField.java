/*
 * Models a clickable text input that is filled or cleared through WebPageUtil with the driver
 * UtilSe resolves for this field.
 */
package org.vallanex.setng.fw.api.pom.htmelements;

import org.vallanex.setng.fw.core.pom.PathType;
import org.vallanex.setng.fw.core.pom.htmelements.ClickableElement;
import org.vallanex.setng.fw.core.pom.page.WebPageUtil;
import org.vallanex.setng.fw.core.util.UtilSe;
import org.openqa.selenium.WebDriver;

public class TextField  extends ClickableElement {
    private TextField(PathType pType, String path) {
        super(pType, path);
    }

    /**
     * Returns this so calls can chain, as in clearText().setText("abc"), which empties the field
     * and then types.
     */
    public TextField setText(String text) {
        WebDriver driver = UtilSe.getWebDriver(this);
        WebPageUtil.setText(driver, this, text);
        return this;
    }

    public TextField clearText() {
        WebDriver driver = UtilSe.getWebDriver(this);
        WebPageUtil.clear(driver, this);
        return this;
    }

    public static TextField byName(String path) {
        return new TextField(PathType.name, path);
    }

    public static TextField byId(String path) {
        return new TextField(PathType.id, path);
    }

    public static TextField byXpath(String path) {
        return new TextField(PathType.xpath, path);
    }
}
