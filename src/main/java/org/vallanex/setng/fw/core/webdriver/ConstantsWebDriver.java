/*
 * Builds the default webdriver folder as the user dir, a backslash, and the webdrivers
 * subdirectory name held in a mutable static field.
 */
package org.vallanex.setng.fw.core.webdriver;

import org.vallanex.util.UtilRb;

public class ConstantsWebDriver {
	public static String WEBDRIVERS_SUBDIRECTORY_IN_USER_DIR = "webdrivers";

	public static String getDefaultWebDriverFolder() {
		return UtilRb.getUserDir() + "\\" + WEBDRIVERS_SUBDIRECTORY_IN_USER_DIR;
	}

}
