/*
 * Static helpers shared across the program: a per-thread countdown driven by setCount and then
 * repeated isCountDone calls, sleeps, random digit strings that avoid recently issued values
 * through a shared queue, paths under the working directory, and lookup of a resource next to the
 * code source. When the code runs from an archive, that resource is copied out to a temporary
 * file. The only state is the two thread-locals and the recent-value queue. getJarURI supplies the
 * location for getFile, which calls extract, which relies on close.
 */
package org.vallanex.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.vallanex.setng.fw.core.util.LimitedSizeQueue;
import org.vallanex.setng.fw.core.util.UtilSe;
import org.vallanex.setng.fw.core.util.log.LogUtil;

public class UtilRb {

	private static Logger LOGGER = LogUtil.getLogger();

	/**
	 * This thread's number of isCountDone calls so far. It is never reset, so once the limit is
	 * reached every later call keeps returning true.
	 */
	private static ThreadLocal<Integer> threadLocalCounter = new ThreadLocal<Integer>();
	/**
	 * This thread's limit, stored by setCount.
	 */
	private static ThreadLocal<Integer> threadLocalCount = new ThreadLocal<Integer>();

	public static void setCount(final Integer count) {
		threadLocalCount.set(count);
	}

	/**
	 * Increments the counter, then reports whether it reached the limit. setCount must run on the
	 * same thread first, or unboxing the null limit throws NullPointerException. With a limit of
	 * 3, calls return false, false, true, true.
	 */
	public static Boolean isCountDone() {
		Integer count = threadLocalCounter.get();
		// the counter starts at zero for a thread that has not counted yet
		if (count == null) {
			count = 0;
		}
		threadLocalCounter.set(count += 1);
		if (threadLocalCounter.get() >= threadLocalCount.get()) {
			return true;
		} else
			return false;
	}

	public static void sleep(final long milliSeconds) {

		try {
			Thread.sleep(milliSeconds);
		} catch (final InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void sleepSeconds(final long seconds) {

		try {
			Thread.sleep(seconds * 1000);
		} catch (final InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static int getRandomInt(final int range) {

		// nextInt yields 0 to range-1, so the result lies in 1 to range, and range must be
		// positive.
		final int rand = new Random().nextInt(range) + 1;

		return rand;

	}

	public static String getUserDir() {

		return System.getProperty("user.dir");
	}

	public static String getDateFormated(final Date date) {
		return new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS").format(date);
	}

	public static String getClassDir(final Object obj) throws IOException {
		return getClassDir(obj.getClass());

	}

	/**
	 * Builds the Maven source path for the class's package without checking that it exists, for
	 * example user.dir + "/src/main/java/org/vallanex/util".
	 */
	public static String getClassDir(final Class<? extends Object> cls) throws IOException {

		final String pac = cls.getPackage().getName();

		final String maven = "/src/main/java/";

		return (getUserDir() + maven + pac.replace(".", "/"));


	}

	public static String getDateFormated2(final Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH'h 'mm'm 'ss's 'SSS").format(date);
	}

	public static void writeToFileInThisClassDir(final String string, final Object pathObj, final String fileName)
			throws IOException {
		writeToFileInThisClassDir(string, pathObj.getClass(), fileName);
	}

	public static void writeToFileInThisClassDir(final String string, final Class<? extends Object> pathClass,
			final String fileName) throws IOException {
		try {
			// The directory must already exist, and FileWriter replaces any existing content.
			try (FileWriter fw = new FileWriter(new File(getClassDir(pathClass) + "/" + fileName));) {
				fw.write(string);
			}
		} catch (final IOException e) {
			e.printStackTrace();
			// Rethrown after printing so that callers still see the failure.
			throw e;
		}
	}

	public static String getCreateDirPathInUserDir(final String subDirectory) throws IOException {

		final String userDir = System.getProperty("user.dir");
		final Path path = Paths.get(userDir + "//" + subDirectory);

		// Creates missing parent directories and does nothing if the path already exists.
		Files.createDirectories(path);
		return (path.toAbsolutePath().toString());

	}

	/**
	 * Location of the jar or classes directory that holds UtilSe.
	 */
	public static URI getJarURI() throws URISyntaxException {

		final ProtectionDomain domain = UtilSe.class.getProtectionDomain();
		final CodeSource source = domain.getCodeSource();
		final URL url = source.getLocation();
		final URI uri = url.toURI();

		return uri;
	}

	public static URI getFile(final URI where, final String fileName) throws ZipException, IOException {

		final File location = new File(where);

		URI fileURI = null;

		if (location.isDirectory()) {

			// This is plain string concatenation, so where must end with a separator for fileName
			// to land inside the directory.
			fileURI = URI.create(where.toString() + fileName);

		} else {

			// The archive closes only after extract has copied the entry out, so the returned URI
			// names a standalone temporary file.
			try (final ZipFile zipFile = new ZipFile(location);) {
				fileURI = extract(zipFile, fileName);
			}

		}

		return fileURI;
	}

	public static URI extract(final ZipFile zipFile, final String fileName) throws IOException {

		// The file name is the prefix and the current milliseconds the suffix. createTempFile
		// rejects prefixes shorter than three characters.
		final File tempFile = File.createTempFile(fileName, Long.toString(System.currentTimeMillis()));
		tempFile.deleteOnExit();
		final ZipEntry entry = zipFile.getEntry(fileName);

		if (entry == null) {
			throw new FileNotFoundException("cannot find file: " + fileName + " in archive: " + zipFile.getName());
		}

		final InputStream zipStream = zipFile.getInputStream(entry);
		OutputStream fileStream = null;

		try {

			fileStream = new FileOutputStream(tempFile);

			final byte[] buf = new byte[1024];

			int bytesRead = 0;

			// Copies in 1024-byte chunks until read returns -1.
			while ((bytesRead = zipStream.read(buf)) != -1) {
				fileStream.write(buf, 0, bytesRead);
			}

		} finally {
			// fileStream is still null if opening the temp file failed, which close tolerates.
			close(zipStream);
			close(fileStream);
		}
		return tempFile.toURI();
	}

	/**
	 * Prints close failures instead of throwing, so they do not replace an exception raised in the
	 * caller's try block.
	 */
	public static void close(final Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (final IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	public static String OSDetector() {

		// Lower-cased so the checks ignore case, and the first matching branch wins.
		final String os = System.getProperty("os.name").toLowerCase();
		if (os.contains("win")) {
			return ("Windows");
		} else if (os.contains("nux") || os.contains("nix")) {
			return ("Linux");
		} else if (os.contains("mac")) {
			return ("Mac");
		} else if (os.contains("sunos")) {
			return ("Solaris");
		} else {
			return ("Other");
		}

	}

	public static String getFileName(final String file) {

		final String fileSeparator = System.getProperty("file.separator");
		// Without a separator, lastIndexOf gives -1 and the whole string is returned. With "/" as
		// separator, "a/b/c.txt" yields "c.txt".
		return file.substring(file.lastIndexOf(fileSeparator) + 1);
	}

	public static synchronized String getRandomNumberString(final int randomLength) {
		String rand = "";

		// regenerate until the value is not among the recently issued ones, unless every value of
		// this length is among them
		do {
			rand = "";
			for (int i = 0; i < randomLength; i++) {
				// Each digit is 1 to 8, so length n has 8^n possible values; length 2 gives 64.
				rand += getRandomInt(8);
			}
		} while (limitedSizeQueue.contains(rand)
				&& limitedSizeQueue.stream().filter(recent -> recent.length() == randomLength).count() < Math.pow(8, randomLength));

		limitedSizeQueue.add(rand);

		return rand;

	}

	public static String getRandomNumberStringWithPrefix(final String preFix, final int randomLength) {
		// Only the digit part is stored in the recent-value queue, so the prefix plays no part in
		// avoiding repeats.
		return preFix + getRandomNumberString(randomLength);
	}

	/**
	 * Recently issued digit strings, created with capacity 100. In this class it is read and added
	 * to only inside the synchronized getRandomNumberString.
	 */
	public static LimitedSizeQueue<String> limitedSizeQueue = new LimitedSizeQueue<String>(100);

	public static void threadDotSleep(final int milliSeconds) {

		try {
			Thread.sleep(milliSeconds);

		} catch (final InterruptedException e) {
			e.printStackTrace();

		}
	}

}
