/*
 * Exposes window-handle operations for this holder's driver; each method resolves the driver
 * through UtilSe and delegates to the matching WebPageUtil helper to read the current handle,
 * switch by handle, call setOtherHandleInTheTwo, or list the handles.
 */
package org.vallanex.setng.fw.api.pom.win;

import java.util.Set;

import org.vallanex.setng.fw.core.pom.htmelements.FwWebDriverHolderClass;
import org.vallanex.setng.fw.core.pom.page.WebPageUtil;
import org.vallanex.setng.fw.core.util.UtilSe;
import org.openqa.selenium.WebDriver;

public class BrowserWindows extends FwWebDriverHolderClass {


	public String getActiveWindowHandle() {
		return WebPageUtil.getHandle(UtilSe.getWebDriver(this));
	}
	
	public void setHandle(String handleNmae) {
		// The handle string is passed through unchanged, and WebPageUtil decides how the driver
		// switches to it.
		WebPageUtil.setHandle(UtilSe.getWebDriver(this), handleNmae);
	}
	
	public void setOtherHandleInTheTwo(String removeThisHandle) {
		WebPageUtil.setOtherHandleInTheTwo(UtilSe.getWebDriver(this), removeThisHandle);
	}
	
	public Set<String>  getHandles(WebDriver webDriver) {
		return WebPageUtil.getHandles(UtilSe.getWebDriver(this));
	}
	
	
}
