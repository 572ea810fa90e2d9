/*
 * Models a clickable button that is created only through static factories for name, id or xpath
 * locators.
 */
package org.vallanex.setng.fw.api.pom.htmelements;

import org.vallanex.setng.fw.core.pom.PathType;
import org.vallanex.setng.fw.core.pom.htmelements.ClickableElement;

public class Button  extends ClickableElement {

    /**
     * Private, so buttons can be built only by the factories below.
     */
    private Button(PathType pType, String path) {
        super(pType, path);
    }

    public static Button byName(String path) {
        return new Button(PathType.name, path);
    }

    public static Button byId(String path) {
        return new Button(PathType.id, path);
    }

    public static Button byXpath(String path) {
        return new Button(PathType.xpath, path);
    }
}
