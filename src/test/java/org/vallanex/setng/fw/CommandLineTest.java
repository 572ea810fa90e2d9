/*
 * JUnit checks of the command-line runner: flag refusals and help, capability parsing, the log
 * file and its levels, local driver paths, and dispatching by runner name. Runs that end the JVM
 * go through runMain in a child process. The other checks call ParallelRunner.run in-process and
 * inspect the message of the exception it throws.
 */
package org.vallanex.setng.fw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Level;

import org.junit.Test;
import org.testng.TestNG;
import org.vallanex.example.ExampleDispatcher;
import org.vallanex.example.ExampleMain;
import org.vallanex.setng.fw.api.runners.ParallelRunner;
import org.vallanex.setng.fw.core.runners.bo.Flags;
import org.vallanex.setng.fw.core.util.SuitesPathNotDirecotryException;
import org.vallanex.setng.fw.core.util.log.LogLevelUtil;
import org.vallanex.setng.fw.core.util.log.LogUtil;
import org.vallanex.setng.fw.core.webdriver.Browser;
import org.vallanex.setng.fw.core.webdriver.WebDriverUtilFactory;

/** Jobs 3, 15, 16 and 17: the command line, logging, the local drivers' set-up and BaseDispatcher. */
public class CommandLineTest {

	/**
	 * Built by Runs.page from example/index.html and passed as -TLD so the dispatched run opens
	 * it.
	 */
	private static final String GREETER = Runs.page("example/index.html");

	/** Runs a main in a JVM of its own, since -help and a dispatch end the JVM. */
	private static String runMain(Class<?> main, String... args) throws Exception {
		// Uses the running JDK's java binary and the same class path, so the child process sees
		// both the example classes and the framework.
		String java = new File(System.getProperty("java.home"), "bin/java").getPath();
		String[] command = new String[args.length + 4];
		command[0] = java;
		command[1] = "-cp";
		command[2] = System.getProperty("java.class.path");
		command[3] = main.getName();
		System.arraycopy(args, 0, command, 4, args.length);
		// stderr is merged into stdout so the returned text holds both. readAllBytes reads until
		// the child closes its output, and only then does waitFor run.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// Requires exit code 0, and on failure the captured output becomes the assertion message.
		assertEquals(output, 0, process.waitFor());
		return output;
	}

	/**
	 * Returns the message of the RuntimeException that run throws. A run that returns normally
	 * fails the test, and other exception types propagate.
	 */
	private static String refusal(String... args) throws Exception {
		try {
			new ParallelRunner().run(ExampleMain.class, args);
		} catch (RuntimeException refused) {
			return refused.getMessage();
		}
		fail("accepted " + String.join(" ", args));
		return null;
	}

	@Test
	public void helpPrintsTheUsageAndExits() throws Exception {
		String output = runMain(ExampleMain.class, "-help");
		assertTrue(output, output.contains("The usage is") && output.contains("-sets\t <sets>"));
	}

	@Test
	public void badArgumentsAreRefusedWithTheUsage() throws Exception {
		String unknown = refusal("-X", "1");
		assertTrue(unknown, unknown.startsWith("Flag : -X is not allowed") && unknown.contains("The usage is"));
		// -sets given last, with no value after it, is refused as a flag.
		assertTrue(refusal("-B", "HTMLUNITDRIVER", "-sets").startsWith("Flag : -sets is not allowed"));
		// An unknown browser name is refused with the usage text.
		assertTrue(refusal("-B", "NETSCAPE", "-sets", "ExampleSet").contains("The usage is"));
		// Set and suite names that match no class leave nothing to run.
		assertEquals("Suites size is zero. You have not added any sets or suites to run.",
				refusal("-B", "HTMLUNITDRIVER", "-sets", "NoSuchSet", "-suites", "NoSuchSuite"));
		// No arguments at all give the same refusal.
		assertEquals("Suites size is zero. You have not added any sets or suites to run.", refusal());
		// A run that fails inside its thread reaches the caller too.
		assertEquals("1 of 1 suite runs failed.", refusal("-B", "HTMLUNITDRIVER", "-sets", "ExampleSet", "-NS", "node4444"));
		try {
			// The sets are looked for in TestNG's own package, which lies in a jar and not in a
			// directory. The path in the message therefore contains testng.
			new ParallelRunner().run(TestNG.class, new String[] { "-sets", "ExampleSet" });
			fail("sets were looked for in a jar");
		} catch (SuitesPathNotDirecotryException refused) {
			assertTrue(refused.getMessage(), refused.getMessage().contains("testng"));
		}
	}

	@Test
	public void capabilitiesFollowANonFlagArgument() {
		// caps is neither a flag nor a flag's value, and the two name:value pairs after it become
		// the map.
		String[] args = { "-B", "CHROME", "-TLD", "http://example.test", "caps", "platformName:ANDROID", "deviceName:Pixel" };
		Map<String, String> capabilities = new Flags(args).parseCapablities(args);
		assertEquals(2, capabilities.size());
		assertEquals("ANDROID", capabilities.get("platformName"));
		assertEquals("Pixel", capabilities.get("deviceName"));
	}

	@Test
	public void logsGoToWdLogAtTheChosenLevel() throws Exception {
		// The logger writes to logs/WD.log under the working directory.
		File log = new File("logs/WD.log");
		try {
			// Level names match regardless of case, so both severe and INFO are accepted.
			LogUtil.setLogLevel(LogLevelUtil.getLogLevel("severe"));
			LogUtil.getLogger().info("info line while severe");
			LogUtil.getLogger().severe("severe line while severe");
			LogUtil.setLogLevel(LogLevelUtil.getLogLevel("INFO"));
			LogUtil.getLogger().info("info line while info");
		} finally {
			// Restores INFO even if a step throws, so later tests log at INFO.
			LogUtil.setLogLevel(Level.INFO);
		}
		// The file is read after all three lines, so only the info line logged while SEVERE was
		// set should be missing.
		String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		assertFalse(text.contains("info line while severe"));
		assertTrue(text.contains("severe line while severe"));
		assertTrue(text.contains("info line while info"));
		// Setting the level again adds no second file.
		assertEquals(1, LogUtil.getLogger().getHandlers().length);
		// A null name gives no level, while an unsupported name such as FINE is refused.
		assertNull(LogLevelUtil.getLogLevel(null));
		try {
			LogLevelUtil.getLogLevel("FINE");
			fail("FINE accepted");
		} catch (RuntimeException refused) {
			assertEquals("This FINE loglevel is not allowed", refused.getMessage());
		}
	}

	@Test
	public void localDesktopBrowsersGetTheirDriverPath() {
		// Clearing the property first shows that the factory itself sets the gecko driver path for
		// a local FIREFOX.
		System.clearProperty("webdriver.gecko.driver");
		WebDriverUtilFactory.getWebDriverUtil(Browser.FIREFOX, null, null);
		assertEquals(Browser.FIREFOX.getDefaultDriverWithPath(), System.getProperty("webdriver.gecko.driver"));
		assertTrue(Browser.FIREFOX.getDefaultDriverWithPath().endsWith("geckodriver.exe"));
		// For HTMLUNITDRIVER no driver property is checked, only the browser the util reports.
		assertEquals(Browser.HTMLUNITDRIVER, WebDriverUtilFactory.getWebDriverUtil(Browser.HTMLUNITDRIVER, null, null).getBrowser());
	}

	@Test
	@SuppressWarnings("deprecation")
	public void theDispatcherRunsTheNamedRunner() throws Exception {
		// System.out is swapped for a buffer and restored in finally, so the in-process dispatch's
		// printed line can be read.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			// With OtherMain, the call must return and reach the no-runner print.
			ExampleDispatcher.main(new String[] { "OtherMain" });
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString(), printed.toString().contains("No runner named OtherMain"));

		// The real dispatch runs in a child JVM. -L SEVERE keeps the log quiet, and -TLD points at
		// the greeter page.
		String output = runMain(ExampleDispatcher.class, "ExampleMain", "-B", "HTMLUNITDRIVER", "-sets", "ExampleSet",
				"-L", "SEVERE", "-TLD", GREETER);
		// ExampleSet has four tests. GreetTest and QuitBrowserTest pass, TitleTest fails on
		// purpose, and HeadingTest, which depends on it, is skipped.
		assertTrue(output, output.contains("Total tests run: 4, Passes: 2, Failures: 1, Skips: 1"));
		assertFalse(output, output.contains("No runner named"));
	}
}
