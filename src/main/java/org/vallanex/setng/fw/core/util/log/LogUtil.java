/*
 * Builds one shared java.util.logging logger on first use and keeps the level applied to it.
 * getLogger creates the logger under a class lock and attaches a file handler that appends to
 * WD.log in a logs folder under the user dir. setLogLevel stores the level and applies it to the
 * logger, creating the logger first if needed.
 */
package org.vallanex.setng.fw.core.util.log;

import java.io.File;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.vallanex.util.UtilRb;

public class LogUtil {
	private static final String WD_LOG = "WD.log";
	public static Logger LOGGER = null;

	private static Level logLevel = Level.INFO;

	public static Logger getLogger() {
		synchronized (LogUtil.class) {
			if (LOGGER == null) {
				createLogger();
			}
		}
		return LOGGER;
	}

	private static void createLogger() {
		LOGGER = Logger.getLogger(LogUtil.class.getName());
		FileHandler fileHandler = null;
		try {
			// Writes to WD.log in the logs folder under the user dir.
			String fileName = UtilRb.getCreateDirPathInUserDir("logs") + File.separator + WD_LOG;
			// Uses a single file with a byte limit of 1000000000, opened in append mode so entries
			// from earlier runs are kept.
			fileHandler = new FileHandler(fileName, 1000000000, 1, true);
			fileHandler.setFormatter(new SimpleFormatter());
		} catch (SecurityException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// If the file could not be opened, the logger is still set up and returned, only without
		// the file handler.
		if (fileHandler != null) {
			LOGGER.addHandler(fileHandler);
		}

		LOGGER.setLevel(logLevel);

	}

	public static Level getLogLevel() {
		return logLevel;
	}

	public static void setLogLevel(Level logLevel) {
		// A null level is ignored, so the current level stays.
		if (logLevel != null) {
			LogUtil.logLevel = logLevel;
			getLogger().setLevel(logLevel);
		}
	}
}
