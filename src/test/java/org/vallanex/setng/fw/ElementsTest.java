/*
 * JUnit checks that page elements and helpers work in a full HtmlUnit run of ElementsSet against a
 * local page, and that locators compare by their type and value.
 */
package org.vallanex.setng.fw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.openqa.selenium.By;
import org.vallanex.setng.fw.api.pom.htmelements.Table;
import org.vallanex.setng.fw.core.pom.HtmlPath2;
import org.vallanex.setng.fw.core.pom.PathType;
import org.vallanex.setng.fw.sets.ElementsSet;

/** Jobs 6 to 8: page objects, elements and browser helpers on HtmlUnit, run as a set. */
public class ElementsTest {

	@Test
	public void elementsAndHelpersWorkOnALivePage() throws Exception {
		File report = Runs.report(ElementsSet.class, "-B", "HTMLUNITDRIVER", "-sets", "ElementsSet", "-CW", "2",
				"-TLD", Runs.page("pages/elements.html"));
		String text = Runs.text(report);
		assertTrue(text, text.contains("Total:5, Passed:5, Failed:0, Skipped:0"));
		// With no -suiteName the report file is named after TestSuite, then the browser, then
		// Passed.
		assertTrue(report.getName(), report.getName().endsWith("_TestSuite__HTMLUNITDRIVER_Passed.pdf"));
	}

	@Test
	public void locatorsAreComparedByTheirPath() {
		assertEquals(Table.byId("t"), Table.byId("t"));
		assertNotEquals(Table.byId("t"), Table.byId("u"));
		// An empty anonymous subclass builds the locator. Its hashCode equals the value's hash, so
		// 'n' gives "n".hashCode().
		HtmlPath2 path = new HtmlPath2(PathType.name, "n") {
		};
		assertEquals(By.name("n"), path.getBy());
		assertEquals("n".hashCode(), path.hashCode());
		// The api package's HtmlPath2 and PathType yield the same kind of By.
		assertEquals(By.id("i"), new org.vallanex.setng.fw.api.pom.HtmlPath2(org.vallanex.setng.fw.api.pom.PathType.id, "i") {
		}.getBy());
	}
}
