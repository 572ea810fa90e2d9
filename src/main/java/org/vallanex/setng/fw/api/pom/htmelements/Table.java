/*
 * Models a table element with no behaviour of its own beyond BaseElement; instances come only from
 * the name, id or xpath factories.
 */
package org.vallanex.setng.fw.api.pom.htmelements;

import org.vallanex.setng.fw.core.pom.PathType;
import org.vallanex.setng.fw.core.pom.htmelements.BaseElement;

public class Table  extends BaseElement {
    private Table(PathType pType, String path) {
        super(pType, path);
    }

    public static Table byName(String path) {
        return new Table(PathType.name, path);
    }

    public static Table byId(String path) {
        return new Table(PathType.id, path);
    }

    public static Table byXpath(String path) {
        return new Table(PathType.xpath, path);
    }
}
