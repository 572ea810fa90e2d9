/*
 * Checks that run flags reach their run. A local HTTP server serves one fixed page, answering
 * /slow only after two seconds. ProbeSet runs twice, once with the flags and once without, and the
 * values ProbeTest records show that the first run's settings do not carry over.
 */
package org.vallanex.setng.fw;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.vallanex.setng.fw.sets.ProbeSet;
import org.vallanex.setng.fw.sets.ProbeTest;

import com.sun.net.httpserver.HttpServer;

/** -suiteName, -DV/-DM, -SM, -CW and -IPLT reach the run that they are given to. */
public class FlagsHandOnTest {

	private static HttpServer server;
	private static String home;

	@BeforeClass
	public static void serve() throws Exception {
		// Port 0 lets the system pick a free port, and home is built from the bound one.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			if (exchange.getRequestURI().getPath().equals("/slow")) {
				try {
					// /slow stalls for two seconds before sending the page. If the sleep is
					// interrupted, the interrupt flag is set again.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			byte[] page = "<html><body><h1 id=\"heading\">Probe</h1></body></html>".getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "text/html");
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		// A cached pool keeps a slow request from holding up other requests.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		home = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	@Test
	public void flagsChangeTheirRunOnly() throws Exception {
		File report = Runs.report(ProbeSet.class, "-B", "HTMLUNITDRIVER", "-sets", "ProbeSet", "-TLD", home,
				"-suiteName", "Smoke", "-DV", "Pixel", "-DM", "7", "-SM", "300", "-CW", "2", "-IPLT", "true");
		// -suiteName Smoke replaces TestSuite in the report's file name.
		assertTrue(report.getName(), report.getName().endsWith("_Smoke__HTMLUNITDRIVER_Passed.pdf"));
		// -DV and -DM together give the device line Pixel 7.
		assertTrue(Runs.text(report).contains("Device: Pixel 7"));
		// -SM 300 makes the pause ProbeTest measures last at least 300 ms.
		assertTrue("pause " + ProbeTest.pauseMillis, ProbeTest.pauseMillis >= 300);
		// The measured wait must cover the two-second /slow delay and stay under 20 seconds.
		assertTrue("wait " + ProbeTest.waitMillis, ProbeTest.waitMillis >= 2000 && ProbeTest.waitMillis < 20000);

		// Without the flags the same set fails with a Selenium TimeoutException and pauses less
		// than 300 ms.
		report = Runs.report(ProbeSet.class, "-B", "HTMLUNITDRIVER", "-sets", "ProbeSet", "-TLD", home);
		assertTrue(report.getName(), report.getName().endsWith("_TestSuite__HTMLUNITDRIVER_Failed.pdf"));
		assertTrue(Runs.text(report).contains("org.openqa.selenium.TimeoutException"));
		assertTrue("pause " + ProbeTest.pauseMillis, ProbeTest.pauseMillis < 300);
	}
}
