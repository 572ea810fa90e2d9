/*
 * Resolves a platform name case-insensitively to one of six constants: null gives null, and an
 * unknown name raises NoBrowserFoundException listing every constant. isAvailablePlatform returns
 * a boolean instead, and getDefaultWebDriverFolder builds a path from the user dir and a
 * WebDriverConstants subdirectory name.
 */
package org.vallanex.setng.fw.core.webdriver;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.vallanex.setng.fw.core.util.log.LogUtil;
import org.vallanex.util.UtilRb;

public enum PF {
    ANDROID, IOS, MAC, WINDOWS, LINUX, UNSPECIFIED;

    protected static Logger LOGGER = LogUtil.getLogger();

	public static PF get(String platForm) {
		if (platForm == null) {
			return null;
		}
		try {
			return valueOf(platForm.toUpperCase());
		} catch (IllegalArgumentException e) {
			LOGGER.log(Level.SEVERE, "", e);
		}
		PF[] allValues = PF.values();
		String allOsNames = "";
		for (PF pf : allValues) {
			allOsNames = allOsNames + (pf.name()) + "\n";
		}
		throw new NoBrowserFoundException("No PF with the name '" + platForm + "' is enabled in this Application,\n"
				+ "the following Operating are enabled. Use one of below (Case sensitive).\n" + allOsNames);
	}

	/**
	 * A null name throws NullPointerException here, although get accepts null.
	 */
	public static boolean isAvailablePlatform(String platForm) {
		try {
			valueOf(platForm.toUpperCase());
			return true;
		} catch (IllegalArgumentException e) {

		}
		return false;
	}

	public static String getDefaultWebDriverFolder() {
		return UtilRb.getUserDir() + "\\" + WebDriverConstants.WEBDRIVERS_SUBDIRECTORY_IN_USER_DIR;
	}

}
