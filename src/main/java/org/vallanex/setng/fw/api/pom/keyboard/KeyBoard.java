/*
 * Presses Tab once through a Selenium Actions chain built on the driver that UtilSe returns for
 * this holder; instance() only creates a new, separate KeyBoard on each call.
 */
package org.vallanex.setng.fw.api.pom.keyboard;

import org.vallanex.setng.fw.core.pom.htmelements.FwWebDriverHolderClass;
import org.vallanex.setng.fw.core.util.UtilSe;
import org.openqa.selenium.Keys;
import org.openqa.selenium.interactions.Action;
import org.openqa.selenium.interactions.Actions;

public class KeyBoard extends FwWebDriverHolderClass{

	
	public void pressTab() {
		Actions builder = new Actions(UtilSe.getWebDriver(this));
        Action keyDown = builder.sendKeys(Keys.TAB).build();
        keyDown.perform();
	}
	
	
	public static KeyBoard instance() {
		return new KeyBoard();
	}
	
}
