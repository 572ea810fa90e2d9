/*
 * Runs the framework in this JVM and finds the reports it wrote by comparing the file names in TR
 * before and after the run. PDF text and image counts are read with the com.lowagie PDF library. A
 * file whose name already existed before the run is never counted as written, and files written to
 * TR by anything else during the run are counted.
 */
package org.vallanex.setng.fw;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.vallanex.setng.fw.api.runners.ParallelRunner;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStream;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

/**
 * Runs the framework as a caller does and reads the reports it writes under TR/.
 */
public final class Runs {

	/**
	 * Relative, so it resolves against the working directory of the test JVM.
	 */
	public static final File REPORTS = new File("TR");

	private Runs() {
	}

	/** Runs ParallelRunner and returns the reports that this run wrote, by name. */
	public static List<File> run(Class<?> suitesFolder, String... args) throws Exception {
		// Snapshot of existing report names; only names absent here count as written.
		List<String> before = names();
		new ParallelRunner().run(suitesFolder, args);
		List<File> written = new ArrayList<File>();
		for (String name : names()) {
			if (!before.contains(name)) {
				written.add(new File(REPORTS, name));
			}
		}
		return written;
	}

	/** Runs and expects exactly one report. */
	public static File report(Class<?> suitesFolder, String... args) throws Exception {
		List<File> written = run(suitesFolder, args);
		// Zero or several new files both fail, listing what was found.
		if (written.size() != 1) {
			throw new AssertionError("expected one report, got " + written);
		}
		return written.get(0);
	}

	public static String text(File pdf) throws Exception {
		PdfReader reader = new PdfReader(pdf.getPath());
		PdfTextExtractor extractor = new PdfTextExtractor(reader);
		StringBuilder text = new StringBuilder();
		// Pages are numbered from 1; each page's text is followed by a newline.
		for (int page = 1; page <= reader.getNumberOfPages(); page++) {
			text.append(extractor.getTextFromPage(page)).append('\n');
		}
		reader.close();
		return text.toString();
	}

	public static int images(File pdf) throws Exception {
		PdfReader reader = new PdfReader(pdf.getPath());
		int images = 0;
		// Every cross-reference slot is inspected and only streams whose Subtype is Image are
		// counted.
		for (int i = 0; i < reader.getXrefSize(); i++) {
			Object object = reader.getPdfObject(i);
			if (object instanceof PdfStream && PdfName.IMAGE.equals(((PdfStream) object).get(PdfName.SUBTYPE))) {
				images++;
			}
		}
		reader.close();
		return images;
	}

	/** The file URL of a page under src/test/resources. */
	public static String page(String path) {
		// Resolved against the working directory and turned into a file: URI for the -TLD option.
		return new File("src/test/resources/" + path).getAbsoluteFile().toURI().toString();
	}

	private static List<String> names() {
		// list() returns null when TR does not exist yet, which counts as no reports.
		String[] names = REPORTS.list();
		return names == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(names));
	}
}
