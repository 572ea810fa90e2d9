/*
 * Ways a path string can locate an element, switched on by the locators.
 */
package org.vallanex.setng.fw.core.pom;

public enum PathType
{
	id, name, xpath, linkText, className, 
	partialLinkText, cssSelector, href, src
}
