/*
 * Holds the same attribute constants as HtmlElementAttribute, under a plural name.
 */
package org.vallanex.setng.fw.core.tests.com.js;

public enum HtmlElementAttributes {
	type,
	value,
	src,
	cssClass,
	style
}
