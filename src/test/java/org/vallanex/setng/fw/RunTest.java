/*
 * Runs ParallelRunner with the HTMLUNITDRIVER browser against file: pages under src/test/resources
 * and checks the PDF reports it writes: their file names, the totals lines, failure and dependency
 * messages, and the order of sets. Runs.report is used where exactly one report is expected and
 * Runs.run where a suite is repeated.
 */
package org.vallanex.setng.fw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.vallanex.example.ExampleMain;
import org.vallanex.setng.fw.sets.PassingSet;
import org.vallanex.setng.fw.sets.TwoSetSuite;

/** Jobs 1, 2, 5 and 9: sets and suites run through ParallelRunner on HtmlUnit, and their reports. */
public class RunTest {

	private static final String GREETER = Runs.page("example/index.html");

	@Test
	public void theExampleSetRunsInOrderAndSkipsTheTestWhoseDependencyFailed() throws Exception {
		File report = Runs.report(ExampleMain.class, "-B", "HTMLUNITDRIVER", "-sets", "ExampleSet", "-TLD", GREETER);
		// The name must be four digits, six underscore-led digit runs and an underscore with nine
		// digits, then the suite name, the browser and the outcome Failed.
		assertTrue(report.getName(),
				report.getName().matches("\\d{4}(_\\d+){6}_\\d{9}_TestSuite__HTMLUNITDRIVER_Failed\\.pdf"));
		String text = Runs.text(report);
		assertTrue(text, text.contains("Total:4, Passed:2, Failed:1, Skipped:1"));
		// The same counts appear a second time in this shorter form.
		assertTrue(text, text.contains("2(P), 1(F), 1(S) of 4"));
		assertTrue(text, text.contains("expected [Another Title] but found [Example Greeter]"));
		// Newlines are removed because the extracted PDF text can wrap this sentence across lines.
		assertTrue(text, text.replace("\n", "").contains("This test : 3_org.vallanex.example.HeadingTest depends on: "
				+ "2_org.vallanex.example.TitleTest, which is FAILURE."));
	}

	@Test
	public void setsRunInTheOrderGivenAndAPassingRunIsNamedPassed() throws Exception {
		// NoSuchSet is listed between real sets; the run still writes exactly one report with 5
		// tests, so the unknown name adds none.
		File report = Runs.report(PassingSet.class, "-B", "HTMLUNITDRIVER", "-sets", "PassingSet,NoSuchSet,HeadingSet",
				"-NT", "2", "-TLD", GREETER);
		assertTrue(report.getName(), report.getName().endsWith("_TestSuite__HTMLUNITDRIVER_Passed.pdf"));
		String text = Runs.text(report);
		int passing = text.indexOf("1_org.vallanex.setng.fw.sets.PassingSet");
		int heading = text.indexOf("2_org.vallanex.setng.fw.sets.HeadingSet");
		// PassingSet, numbered 1, must appear before HeadingSet, numbered 2, matching the order in
		// -sets.
		assertTrue(text, passing >= 0 && heading > passing);
		assertTrue(text, text.contains("Total:5, Passed:5, Failed:0, Skipped:0"));
	}

	@Test
	public void suitesRunSeveralTimesAndAtOnce() throws Exception {
		// With -TTR 2 this suite run is expected to write two reports.
		List<File> reports = Runs.run(TwoSetSuite.class, "-B", "HTMLUNITDRIVER", "-suites", "TwoSetSuite", "-NT", "2",
				"-NST", "2", "-TTR", "2", "-TLD", GREETER);
		assertEquals(reports.toString(), 2, reports.size());
		for (File report : reports) {
			assertTrue(report.getName(), report.getName().endsWith("_TwoSetSuite__HTMLUNITDRIVER_Failed.pdf"));
			String text = Runs.text(report);
			assertTrue(text, text.contains("Total:6, Passed:4, Failed:1, Skipped:1"));
			// Each of the two reports contains "1 of 2".
			assertTrue(text, text.contains("1 of 2"));
		}
	}
}
