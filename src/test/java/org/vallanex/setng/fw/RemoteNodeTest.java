/*
 * Starts a Node.js WebDriver server from stubs/webdriver-node.js once for the whole class and runs
 * the framework against it through Runs.report, reading each run's single PDF report. The
 * @BeforeClass method picks a free local port, starts the process and waits for its /status to
 * answer 200, storing the process and the /wd/hub address in static fields that every test passes
 * as -NS. The tests then check report totals, node lines, embedded images and failure messages.
 * The process is destroyed after the last test.
 */
package org.vallanex.setng.fw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.vallanex.example.ExampleMain;
import org.vallanex.setng.fw.sets.DeadSessionSet;
import org.vallanex.setng.fw.sets.PassingSet;
import org.vallanex.setng.fw.sets.TabKeysSet;

/**
 * Jobs 8 to 11 on the stand-in node (stubs/webdriver-node.js, headless Chromium): keys after a
 * tab switch, the node pool, screenshots in the report and Appium's drivers.
 */
public class RemoteNodeTest {

	private static final String GREETER = Runs.page("example/index.html");
	/**
	 * Made absolute once, so the same path serves as the node script argument and as the
	 * APPIUM_BINARY_PATH property.
	 */
	private static final File STUB = new File("stubs/webdriver-node.js").getAbsoluteFile();
	private static Process node;
	private static String hub;

	@BeforeClass
	public static void startNode() throws Exception {
		int port;
		// Binding port 0 makes the system choose a free port; the socket is closed before node
		// starts so the script can bind that port itself.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// inheritIO sends the server's output to this JVM's console.
		node = new ProcessBuilder("node", STUB.getPath(), "--port", String.valueOf(port)).inheritIO().start();
		hub = "http://127.0.0.1:" + port + "/wd/hub";
		// Up to 100 attempts: a refused or failed connection sleeps 100 ms, so about ten seconds
		// of refusals are tolerated, while a reply other than 200 retries at once.
		for (int i = 0; i < 100; i++) {
			try {
				HttpURLConnection status = (HttpURLConnection) new URL(hub + "/status").openConnection();
				if (status.getResponseCode() == 200) {
					return;
				}
			} catch (Exception notYet) {
				Thread.sleep(100);
			}
		}
		// Reached only when no attempt got a 200.
		throw new IllegalStateException("the stand-in node did not start");
	}

	@AfterClass
	public static void stopNode() throws Exception {
		node.destroy();
		// Waiting for exit ensures the process has ended before the class finishes.
		node.waitFor();
	}

	@Test
	public void screenshotsAreEmbeddedAndTheirFilesRemoved() throws Exception {
		// With -SS true this run is expected to put screenshots into the report.
		File report = Runs.report(ExampleMain.class, "-B", "CHROME", "-SPF", "LINUX", "-NS", hub, "-SS", "true",
				"-sets", "ExampleSet", "-TLD", GREETER);
		String text = Runs.text(report);
		assertTrue(text, text.contains("Total:4, Passed:2, Failed:1, Skipped:1"));
		// Runs.images counts image streams in the PDF; at least four are required.
		assertTrue("images: " + Runs.images(report), Runs.images(report) >= 4);
		// Any .png still in TR would mean a screenshot file stayed behind after being placed in
		// the report.
		assertEquals(0, Runs.REPORTS.list((dir, name) -> name.endsWith(".png")).length);
	}

	/** Each set ends by quitting its browser; a screenshot after that must not take the node again. */
	@Test(timeout = 120000)
	public void setsShareOneNodeInTurn() throws Exception {
		// Two sets on one node with -NT 2; the 120 s timeout fails the test if the node is never
		// freed.
		File report = Runs.report(PassingSet.class, "-B", "CHROME", "-SPF", "LINUX", "-NS", hub, "-NT", "2",
				"-SS", "true", "-sets", "PassingSet,HeadingSet", "-TLD", GREETER);
		String text = Runs.text(report);
		// PassingSet's two tests plus HeadingSet's three give 5.
		assertTrue(text, text.contains("Total:5, Passed:5, Failed:0, Skipped:0"));
		// Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts
		// occurrences: "a Node: X b Node: X" gives 3 pieces, hence 2, one line per set.
		assertEquals(text, 2, text.split("Node: " + hub, -1).length - 1);
	}

	@Test
	public void aFailureAfterItsSessionDiedIsReported() throws Exception {
		String text = Runs.text(Runs.report(DeadSessionSet.class, "-B", "CHROME", "-SPF", "LINUX", "-NS", hub,
				"-sets", "DeadSessionSet", "-TLD", Runs.page("pages/elements.html")));
		assertTrue(text, text.contains("Total:1, Passed:0, Failed:1, Skipped:0"));
		// The message comes from DeadSessionTest's Assert.fail, raised after its node session was
		// deleted.
		assertTrue(text, text.contains("failed after the session died"));
	}

	@Test
	public void tabSwitchReleasesItsKeys() throws Exception {
		String text = Runs.text(Runs.report(TabKeysSet.class, "-B", "CHROME", "-SPF", "LINUX", "-NS", hub,
				"-sets", "TabKeysSet", "-TLD", Runs.page("pages/elements.html")));
		assertTrue(text, text.contains("Total:2, Passed:2, Failed:0, Skipped:0"));
	}

	@Test
	public void appiumDriversRunTheSet() throws Exception {
		// The property stays set for the rest of the JVM; the Android run passes no -NS while the
		// iOS run does.
		System.setProperty("APPIUM_BINARY_PATH", STUB.getPath());
		String android = Runs.text(Runs.report(ExampleMain.class, "-B", "ANDROIDBROWSER", "-sets", "ExampleSet",
				"-TLD", GREETER));
		assertTrue(android, android.contains("Total:4, Passed:2, Failed:1, Skipped:1"));
		String ios = Runs.text(Runs.report(PassingSet.class, "-B", "SAFARI", "-SPF", "IOS", "-NS", hub,
				"-sets", "PassingSet", "-TLD", GREETER));
		assertTrue(ios, ios.contains("Total:2, Passed:2, Failed:0, Skipped:0"));
	}
}
