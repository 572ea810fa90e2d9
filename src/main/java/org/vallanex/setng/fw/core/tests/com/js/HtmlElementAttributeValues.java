/*
 * Constant names for values of an HTML input element's type attribute.
 */
package org.vallanex.setng.fw.core.tests.com.js;

public enum HtmlElementAttributeValues {
	submit,
	radio,
	checkbox
}
