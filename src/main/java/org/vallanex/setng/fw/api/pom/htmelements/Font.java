/*
 * Models an element whose only behaviour is returning its text through WebPageUtil, using the
 * driver UtilSe resolves for it. Instances come from name, id or xpath factories.
 */
package org.vallanex.setng.fw.api.pom.htmelements;

import org.vallanex.setng.fw.core.pom.PathType;
import org.vallanex.setng.fw.core.pom.htmelements.BaseElement;
import org.vallanex.setng.fw.core.pom.page.WebPageUtil;
import org.vallanex.setng.fw.core.util.UtilSe;
import org.openqa.selenium.WebDriver;

public class Font  extends BaseElement {
    /**
     * Private, so creation is limited to the three static factories.
     */
    private Font(PathType pType, String path) {
        super(pType, path);
    }

    public String getText() {
        WebDriver driver = UtilSe.getWebDriver(this);
        return WebPageUtil.getText(driver, this);
    }

    public static Font byName(String path) {
        return new Font(PathType.name, path);
    }

    public static Font byId(String path) {
        return new Font(PathType.id, path);
    }

    public static Font byXpath(String path) {
        return new Font(PathType.xpath, path);
    }
}
