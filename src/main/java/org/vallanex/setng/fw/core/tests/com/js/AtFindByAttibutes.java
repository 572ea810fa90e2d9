/*
 * Locator kinds that AtFindBy produces and JsExecutor switches on to pick a DOM lookup.
 */
package org.vallanex.setng.fw.core.tests.com.js;

public enum AtFindByAttibutes {
	id,
	xpath,
	name,
	css
	
}
