/*
 * Constant names for a few HTML element attributes, such as type and value.
 */
package org.vallanex.setng.fw.core.tests.com.js;

public enum HtmlElementAttribute {
	type,
	value,
	src,
	cssClass,
	style
}
