package org.vallanex.setng.fw.sets;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import org.testng.annotations.Test;
import org.vallanex.setng.fw.api.tests.BaseTest;

/** BaseElement's queries, on a Table located by id, name and xpath among others. */
public class ElementQueriesTest extends BaseTest {

	@Test
	public void query() throws Exception {
		ElementsPage page = page(ElementsPage.class);
		page.navigateHome();
		assertTrue(page.table.isDisplayed());
		assertEquals(page.table.getAttributeValue("border"), "1");
		assertEquals(page.tableByName.getAttributeValue("id"), "t");
		assertEquals(page.tableByXpath.getAttributeValue("id"), "t");
		assertEquals((int) page.table.getPosX(), 30);
		assertEquals((int) page.table.getPosY(), 200);
		assertEquals((int) page.table.getWidth(), 120);
		assertEquals((int) page.table.getHeight(), 40);
		assertEquals(page.table.getCssValue(), "");
		assertFalse(page.table.verifyNotDisplayed());

		assertTrue(page.hidden.verifyNotDisplayed());
		assertTrue(page.button.isEnabled());
		// Hidden or disabled elements are waited for until the custom wait (-CW) runs out.
		expectThrows(RuntimeException.class, () -> page.hidden.isDisplayed());
		expectThrows(RuntimeException.class, () -> page.disabled.isEnabled());
	}
}
