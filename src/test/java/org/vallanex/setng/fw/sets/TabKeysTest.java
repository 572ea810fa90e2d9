package org.vallanex.setng.fw.sets;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;
import org.vallanex.setng.fw.api.tests.BaseTest;

/** Switching tabs by keys leaves no key held: Tab still moves the focus and a text field types. */
public class TabKeysTest extends BaseTest {

	@Test
	public void typeAfterTabSwitch() throws Exception {
		ElementsPage page = page(ElementsPage.class);
		page.navigateHome();
		page.window.gotoNextTab();
		page.window.gotoPreviousTab();
		page.text.click();
		page.keyBoard.pressTab();
		assertEquals(page.script("return document.activeElement.id"), "second");
		page.second.setText("alice");
		assertEquals(page.second.getAttributeValue("value"), "alice");
	}
}
