/*
 * Maps a log level name, ignoring case, to a java.util.logging Level: only INFO and SEVERE are
 * accepted, null gives null, and any other name throws.
 */
package org.vallanex.setng.fw.core.util.log;

import java.util.logging.Level;

public class LogLevelUtil {
	public static Level getLogLevel(String logLevel) {
		Level level = null;
		if (logLevel != null) {

			if (logLevel.equalsIgnoreCase("INFO")) {
				level = Level.INFO;
			} else if (logLevel.equalsIgnoreCase("SEVERE")) {
				level = Level.SEVERE;
			} else {
				throw new RuntimeException("This " + logLevel + " loglevel is not allowed");
			}
		}
		return level;
	}

}
