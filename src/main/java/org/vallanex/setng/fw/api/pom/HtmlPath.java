/*
 * Holds a locator as a path string paired with a PathType and turns the pair into a Selenium By
 * when asked, alongside whatever FwWebDriverHolderClass provides. Both fields are set once in the
 * constructor and never reassigned, so getBy, the getters, equals and hashCode all read the same
 * pair.
 */
package org.vallanex.setng.fw.api.pom;

import java.util.logging.Logger;

import org.vallanex.setng.fw.core.pom.htmelements.FwWebDriverHolderClass;
import org.vallanex.setng.fw.core.util.log.LogUtil;
import org.openqa.selenium.By;

public abstract class HtmlPath extends FwWebDriverHolderClass {
    protected static Logger LOGGER = LogUtil.getLogger();

    private String path;
    private PathType pType;

    public HtmlPath(PathType pType, String path) {
        this.path = path;
        this.pType = pType;
    }

    /**
     * Picks the By factory that matches the path type, so an id type with path "login" yields
     * By.id("login"); the default branch returns null.
     */
    public By getBy() {
        switch (pType) {
            case id:
                return By.id(path);
            case name:
                return By.name(path);
            case xpath:
                return By.xpath(path);
            case linkText:
                return By.linkText(path);
            case className:
                return By.className(path);
            default:
                return null;
        }
   }

    @Override
    public String toString() {
        return path;

    }

    public String getPath() {
        return  path;
    }

    public PathType getPathType() {
        return  pType;
    }

    /**
     * Only class and path text decide equality, so an id locator and a name locator on the same
     * string compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HtmlPath other = (HtmlPath) o;

        return toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
