/*
 * Names the device kinds IPHONE and IPAD and resolves a string to one of them case-insensitively.
 * get throws NoBrowserFoundException listing each constant when nothing matches, and
 * isAvailableDevice returns false instead.
 */
package org.vallanex.setng.fw.core.webdriver;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.vallanex.setng.fw.core.util.log.LogUtil;

public enum DEVICE {
    IPHONE, IPAD;

    protected static Logger LOGGER = LogUtil.getLogger();

    /**
     * There is no null check here, unlike Browser.get and PF.get, so a null name throws
     * NullPointerException from toUpperCase.
     */
    public static DEVICE get(String device) {
		try {
			return valueOf(device.toUpperCase());
		} catch (IllegalArgumentException e) {
			LOGGER.log(Level.SEVERE, "", e);
		}
		DEVICE[] allValues = DEVICE.values();
		String allOsNames = "";
		for (DEVICE pf : allValues) {
			allOsNames = allOsNames + (pf.name()) + "\n";
		}
		throw new NoBrowserFoundException("No device with the name '" + device + "' is enabled in this Application,\n"
				+ "the following Operating are enabled. Use one of below (Case sensitive).\n" + allOsNames);
	}

	public static boolean isAvailableDevice(String device) {
		try {
			valueOf(device.toUpperCase());
			return true;
		} catch (IllegalArgumentException e) {
		}
		return false;
	}

}
