package org.vallanex.setng.fw.core.webdriver;

/**
 * Holds the name of the webdrivers sub-directory under the user directory.
 */
public class WebDriverConstants{
	/**
	 * Sub-directory of the user directory that holds the webdrivers.
	 */
	public static String WEBDRIVERS_SUBDIRECTORY_IN_USER_DIR = "webdrivers";
}
