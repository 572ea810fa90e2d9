/*
 * Drives elements.html through the page's helpers in one pass: the alert helpers with and without
 * an alert, a Tab key press, switching to a popup window and back, and loading another page by
 * URL. The steps share one browser, so each assumes the state the previous one left.
 */
package org.vallanex.setng.fw.sets;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

import java.net.URL;

import org.testng.annotations.Test;
import org.vallanex.setng.fw.api.tests.BaseTest;

/** Alerts, windows, keyboard and the page's own navigation. */
public class BrowserHelpersTest extends BaseTest {

	@Test
	public void help() throws Exception {
		ElementsPage page = page(ElementsPage.class);
		page.navigateHome();
		assertEquals(page.getTitle(), "Elements");

		// With no alert open, presence is false, the text is null and accepting returns false.
		assertFalse(page.alert.isAlertPresent());
		assertNull(page.alert.getAlertText());
		assertFalse(page.alert.acceptAlertIfPresent());
		page.alertButton.click();
		assertTrue(page.alert.isAlertPresent());
		assertEquals(page.alert.getAlertText(), "Hi there");
		assertTrue(page.alert.acceptAlertIfPresent());
		assertFalse(page.alert.isAlertPresent());

		page.text.click();
		page.keyBoard.pressTab();
		// 9 is the key code of Tab.
		assertEquals(page.out.getText(), "key 9");

		String first = page.windows.getActiveWindowHandle();
		page.popup.click();
		assertEquals(page.windows.getHandles(null).size(), 2);
		// Switches to whichever of the two handles is not first.
		page.windows.setOtherHandleInTheTwo(first);
		assertEquals(page.getTitle(), "Other");
		page.window.gotoNextTab();
		page.window.gotoPreviousTab();
		page.close();
		// After closing the popup the driver must be sent back to the first window before reading
		// the title.
		page.windows.setHandle(first);
		assertEquals(page.getTitle(), "Elements");

		// The other page's URL is derived from this test's own URL by file name.
		page.getUrl(new URL(getUrl().replace("elements.html", "other.html")));
		assertEquals(page.getTitle(), "Other");
		page.navigate(new URL(getUrl()));
		assertEquals(page.heading.getText(), "Elements");
	}
}
