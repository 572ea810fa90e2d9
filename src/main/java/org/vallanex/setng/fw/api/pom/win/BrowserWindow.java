/*
 * Switches browser tabs by sending keyboard shortcuts through Selenium Actions on this holder's
 * driver: Ctrl+Shift+Tab for the previous tab and Ctrl+Tab for the next.
 */
package org.vallanex.setng.fw.api.pom.win;

import org.vallanex.setng.fw.core.pom.htmelements.FwWebDriverHolderClass;
import org.vallanex.setng.fw.core.util.UtilSe;
import org.openqa.selenium.Keys;
import org.openqa.selenium.interactions.Actions;

public class BrowserWindow extends FwWebDriverHolderClass {

	
	
	/**
	 * Go to the previous tab
	 */
	public void gotoPreviousTab() {
		Actions action = new Actions(UtilSe.getWebDriver(this));
		// The modifiers are released in reverse order before perform, so neither stays held for
		// later actions.
		action.keyDown(Keys.CONTROL).keyDown(Keys.SHIFT).sendKeys(Keys.TAB).keyUp(Keys.SHIFT).keyUp(Keys.CONTROL).build().perform();// ctrl + Shift + Tab
	}
	
	public void gotoNextTab() {
		Actions action = new Actions(UtilSe.getWebDriver(this));
		action.keyDown(Keys.CONTROL).sendKeys(Keys.TAB).keyUp(Keys.CONTROL).build().perform();// ctrl + Tab
	}
}
