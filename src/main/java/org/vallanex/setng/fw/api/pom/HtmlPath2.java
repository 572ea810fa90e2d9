/*
 * Stores a locator as a path string and a PathType, both fixed at construction, and converts them
 * to a Selenium By on demand. Equality and hashing use only the path text.
 */
package org.vallanex.setng.fw.api.pom;

import java.util.logging.Logger;

import org.vallanex.setng.fw.core.util.log.LogUtil;
import org.openqa.selenium.By;

/**
 * Same locator logic as HtmlPath, but with no FwWebDriverHolderClass parent.
 */
public abstract class HtmlPath2 {
    protected static Logger LOGGER = LogUtil.getLogger();

    private String path;
    private PathType pType;

    protected HtmlPath2(PathType pType, String path) {
        this.path = path;
        this.pType = pType;
    }

    public By getBy() {

        // Maps each path type to its By factory, so xpath with "//div" yields By.xpath("//div");
        // the default branch returns null.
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
     * The PathType is not compared, so two objects of one subclass with the same path but
     * different types are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HtmlPath2 other = (HtmlPath2) o;

        return toString().equals(other.toString());
    }

    /**
     * Hashes only the path, which keeps hashCode consistent with equals.
     */
    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
