/*
 * Hands each alert operation to a UtilSe helper, passing this holder so the helper acts on its
 * driver: accept if present, read the text, check for absence, test for presence.
 */
package org.vallanex.setng.fw.api.pom.win;

import org.vallanex.setng.fw.core.pom.htmelements.FwWebDriverHolderClass;
import org.vallanex.setng.fw.core.util.UtilSe;

public class AlertPopup extends FwWebDriverHolderClass{
	
	public boolean acceptAlertIfPresent() {
		return UtilSe.acceptAlertIfPresent(this);
	}
	
	public String getAlertText() {
		return  UtilSe.getAlertTextIfAlertPresent(this);
	}
	
	public boolean noAlertPresentCheck() {
		return UtilSe.makesSureNoAlertPresent(this);
	}
	
	public boolean isAlertPresent() {
		return UtilSe.isAlertPresent(this);
	}
		

}
