/*
 * Lists the five locator strategies that HtmlPath and HtmlPath2 turn into By factories.
 */
package org.vallanex.setng.fw.api.pom;

public enum PathType {
    id,
    name,
    xpath,
    linkText,
    className
}
