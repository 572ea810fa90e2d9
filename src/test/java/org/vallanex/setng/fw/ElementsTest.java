package org.vallanex.setng.fw;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.vallanex.setng.fw.sets.ElementsSet;

/** Jobs 6 to 8: page objects, elements and browser helpers on HtmlUnit, run as a set. */
public class ElementsTest {

	@Test
	public void elementsAndHelpersWorkOnALivePage() throws Exception {
		File report = Runs.report(ElementsSet.class, "-B", "HTMLUNITDRIVER", "-sets", "ElementsSet", "-CW", "2",
				"-TLD", Runs.page("pages/elements.html"));
		String text = Runs.text(report);
		assertTrue(text, text.contains("Total:5, Passed:5, Failed:0, Skipped:0"));
		assertTrue(report.getName(), report.getName().endsWith("_TestSuite__HTMLUNITDRIVER_Passed.pdf"));
	}
}
