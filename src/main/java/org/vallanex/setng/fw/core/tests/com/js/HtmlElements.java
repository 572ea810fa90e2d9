/*
 * Constant names for two HTML form element tags, input and select.
 */
package org.vallanex.setng.fw.core.tests.com.js;

public enum HtmlElements {
	input,
	select
}
