/*
 * Builds a PDF test report from a ReportSuite that callers fill through getReportSuite before
 * calling generateReport. The constructor records run metadata on a new suite. generateReport then
 * opens a letter-size document in the output directory and writes, in order: a linked title, a
 * timestamp, a suite totals table, a colour legend with one row per test order number, and a
 * detail block per method covering each data set's parameters, exception text and screenshot.
 * Summary rows link to detail headings through matching anchor names, and each heading links back
 * to the top. Tables are built from shared cell helpers that fix fonts, borders and background
 * colours, and document-level failures are logged and rethrown unchecked.
 */
package org.vallanex.setng.fw.core.reports.pdf;

import com.lowagie.text.Anchor;
import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import org.vallanex.setng.fw.core.reports.model.ReportSuite;
import org.vallanex.setng.fw.core.reports.model.ReportSuiteMethod;
import org.vallanex.setng.fw.core.reports.model.ReportSuiteMethodConfiguration;
import org.vallanex.setng.fw.core.util.log.LogUtil;
import org.vallanex.util.UtilRb;

public class PdfReportGenerator2 {

	private static Logger LOGGER = LogUtil.getLogger();

	/**
	 * Holds the run metadata set by the constructor and the results that every report section
	 * reads. The same instance is handed out by getReportSuite, so callers fill it in place.
	 */
	private ReportSuite rSuite;
	/**
	 * Created anew by each generateReport call and shared with the section methods, which add to
	 * it only while it is open.
	 */
	private Document document = null;

	private Color textAnchorColor = Color.BLUE;
	private Font textCellFont = new Font(Font.TIMES_ROMAN, 8);

	/**
	 * Used for every table header through getHeadCell(String); headCellFont_1 below is used only
	 * for the per-method detail headings.
	 */
	private Font headCellFont = FontFactory.getFont(FontFactory.HELVETICA, 8,
			Font.ITALIC, new Color(102, 57, 160));
	private Font headCellFont_1 = FontFactory.getFont(FontFactory.HELVETICA, 9,
			Font.BOLDITALIC, new Color(102, 57, 1));
	private Font suHeadCellFont = new Font(Font.TIMES_ROMAN, 9);
	private Color headBgColor = new Color(215, 219, 197);
	private Color cellBgColor = new Color(187, 243, 255);
	private Color cellBorderColor = new Color(255, 255, 255);

	private float borderWidth = .5f;

	/**
	 * Row shades per status. getEvenOddColor alternates between each pair so neighbouring summary
	 * rows differ, while detail parameter cells always use the Even shade.
	 */
	private Color passedEven = new Color(201, 246, 201);
	private Color passedOdd = new Color(147, 216, 147);
	private Color failedEven = new Color(255, 227, 227);
	private Color failedOdd = new Color(246, 205, 205);
	private Color skippedEven = new Color(255, 255, 208);
	private Color skippedOdd = new Color(231, 231, 175);

	/**
	 * Built by instance methods during field initialisation: the 7pt font is for method-name links
	 * in the summary table, and the 6pt underlined font is for the Go to Summary links.
	 */
	private Font textAnchorFontLarge = getTextAnchorFontLarge();
	private Font textAnchorFont = getTextAnchorFont();

	/**
	 * A null node gives an empty Node value rather than the text null, while a null suiteName
	 * prints as null through String.valueOf. The composed name has four lines, e.g. Smoke, then
	 * Node: ..., then Browser: chrome, then Date: followed by the formatted run date.
	 */
	public PdfReportGenerator2(URL node, Date date, String browserName,
			String ouputDirectory, String suiteName) {

		String test_Suite_Name = null;
		String nodeString = "";
		if (node != null) {
			nodeString = node.toString().trim();
		}
		test_Suite_Name = new StringBuilder(String.valueOf(suiteName)).append("\n")
				.append("Node: ").append(nodeString).append("\n").append("Browser: ")
				.append(browserName).append("\n").append("Date: ")
				.append(UtilRb.getDateFormated2(date)).toString();

		rSuite = new ReportSuite();
		rSuite.setBrowserName(browserName);
		rSuite.setDiplayName(suiteName);
		rSuite.setNode(node);
		rSuite.setOuputDirectory(ouputDirectory);
		// Replaces the plain suite name set a few lines above, so the rendered suite name carries
		// node, browser and date.
		rSuite.setDiplayName(test_Suite_Name);
	}

	private Font getTextAnchorFontLarge() {
		Font textAnchorFont = FontFactory.getFont(FontFactory.HELVETICA, 7,
				Font.ITALIC, new Color(0, 0, 255));// BLUE
		return textAnchorFont;
	}

	private Font getTextAnchorFont() {
		Font textAnchorFont = FontFactory.getFont(FontFactory.HELVETICA, 6,
				Font.ITALIC, new Color(0, 0, 255));// BLUE
		textAnchorFont.setStyle(Font.UNDERLINE);
		return textAnchorFont;
	}

	public ReportSuite getReportSuite() {
		return rSuite;
	}

	/**
	 * Must run after the suite's methods, counts and times are populated, since every section
	 * reads them from rSuite. The file is always named TestReport.pdf in the output directory, so
	 * a later run overwrites an earlier one.
	 */
	public void generateReport() {

		// Initialize Document
		document = new Document(PageSize.LETTER);
		try {
			// A writer failure aborts before the document is opened, so no section is attempted.
			PdfWriter.getInstance(document, new FileOutputStream(rSuite
					.getOuputDirectory() + "//" + "TestReport.pdf"));
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Unable to create report File.", e);
			throw new RuntimeException(e);
		}
		document.open();

		Anchor anchorTarget = new Anchor("TEST CYCLE RESULTS", FontFactory
				.getFont(FontFactory.HELVETICA, 10, Font.BOLD, new Color(102, 57, 1)));
		// Named top so each Go to Summary link in the detail section can jump back here.
		anchorTarget.setName("top");
		Paragraph targetParagraph = new Paragraph();
		targetParagraph.setSpacingBefore(50); // this is the position on the
		// page
		targetParagraph.add(anchorTarget);

		try {
			document.add(targetParagraph);
		} catch (DocumentException e) {
			LOGGER.log(Level.SEVERE, "Unable to create PDF document.", e);
			throw new RuntimeException(e);
		}
		// Shows the time the report is generated, through Date.toString, which is separate from
		// the run date in the suite name.
		addHeading_Main_2(new Date().toString());

		try {
			generateSuiteSummaryReport();
			addMethodsSummary();
			addMethodsDetailReport();
		} catch (DocumentException e) {
			LOGGER.log(Level.SEVERE, "Unable to take snapshot.", e);
			throw new RuntimeException(e);
		} finally {
			// Closing writes out the PDF and closes its file, whether or not every section was
			// added.
			document.close();
		}
	}

	private void addHeading_Main_2(String headdingName) {
		Paragraph p = new Paragraph(headdingName, FontFactory.getFont(
				FontFactory.HELVETICA, 8, Font.BOLD, new Color(102, 57, 1)));
		try {
			document.add(p);
		} catch (DocumentException e) {
			LOGGER.log(Level.SEVERE, "Unable to add page to the pdf document.", e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * The six columns are one wide name column at relative width .5 and five narrow ones at .1
	 * each.
	 */
	private void generateSuiteSummaryReport() throws DocumentException {

		NumberFormat formatter = new DecimalFormat("#,##0");

		PdfPTable summaryTable = new PdfPTable(new float[] { .5F, .1F, .1F, .1F, .1F, .1F });

		// Spanning all six columns makes the title a full-width first row. Later cells then fill
		// rows left to right, six per row, so the cell order here fixes the column layout.
		summaryTable.addCell(getCellSpanSet(getHeadCell("Suite Summary"), 6));

		summaryTable.addCell(getHeadCell("Suite Name"));
		summaryTable.addCell(getHeadCell("Tests   Passed"));
		summaryTable.addCell(getHeadCell("Datasets Passed"));

		summaryTable.addCell(getHeadCell("Tests   skipped"));
		summaryTable.addCell(getHeadCell("Tests   failed"));
		summaryTable.addCell(getHeadCell("Total   Time"));

		summaryTable.addCell(getCell(rSuite.getName()));
		// Passed, skipped and failed are each shown against the total method count, e.g. 7 of 10,
		// while the data-set column uses the scenario totals instead.
		summaryTable.addCell(getCell(new StringBuilder(
				String.valueOf(rSuite.getNoOfMethodsPassed())).append(" of ")
				.append(rSuite.getTotalNoOfMethods()).toString()));
		summaryTable.addCell(getCell(new StringBuilder(
				String.valueOf(rSuite.getNoOfScenariosPassed())).append(" of ")
				.append(rSuite.getTotalNoOfScenarios()).toString()));

		summaryTable.addCell(getCell(new StringBuilder(
				String.valueOf(rSuite.getNoOfMethodsSkipped())).append(" of ")
				.append(rSuite.getTotalNoOfMethods()).toString()));
		summaryTable.addCell(getCell(new StringBuilder(
				String.valueOf(rSuite.getNoOfMethodsFailed())).append(" of ")
				.append(rSuite.getTotalNoOfMethods()).toString()));
		// The end-minus-start difference is divided by 1000 and grouped by the #,##0 pattern, e.g.
		// a difference of 3725400 prints as 3,725 seconds.
		summaryTable.addCell(getCell(new StringBuilder(
				String.valueOf(formatter.format((rSuite.getEndTime() - rSuite
						.getStartTime()) / 1000))).append(" seconds")
				.toString(), Element.ALIGN_RIGHT));

		summaryTable.setSpacingBefore(5.0f); // Space before table
		summaryTable.setSpacingAfter(6.0f); // Space after table
		summaryTable.setWidthPercentage(100f);

		document.add(summaryTable);
	}

	private void addMethodsSummary() throws DocumentException {

		// For each status the legend shows the odd shade first, then the even shade, matching how
		// rows alternate in the table below.
		PdfPTable legend = new PdfPTable(new float[] { .15F, .17F, .17F, .17F,
				.17F, .17F });
		legend.addCell(getCellSpanSet(getHeadCell("Color Legend"), 6));
		legend.addCell(getCell("Passed", passedOdd));
		legend.addCell(getCell("Passed", passedEven));
		legend.addCell(getCell("Failed", failedOdd));
		legend.addCell(getCell("Failed", failedEven));
		legend.addCell(getCell("Skipped", skippedOdd));
		legend.addCell(getCell("Skipped", skippedEven));
		document.add(legend);

		PdfPTable methodDetailTable = new PdfPTable(new float[] { .025F, .55F, .2F,
				.05F, .125F, .05F });
		methodDetailTable.addCell(getHeadCell("SNo"));
		methodDetailTable.addCell(getHeadCell("Test Class"));
		methodDetailTable.addCell(getHeadCell("Method"));
		methodDetailTable.addCell(getHeadCell("Data sets"));
		methodDetailTable.addCell(getHeadCell("Start"));
		methodDetailTable.addCell(getHeadCell("Time (ms)"));

		Set<Integer> orderNos = rSuite.getTestMethodOrderNos();
		Color color;
		PdfPCell SNo;
		PdfPCell className;
		PdfPCell noOfConfigurations;
		PdfPCell startTime;
		PdfPCell totalTime;

		// Starts at 1, so the first row takes the odd shade, the second the even shade, and so on.
		int evenOdd = 1;
		// Rows follow the iteration order of the returned set. SNo shows the method's class order,
		// not this counter.
		for (Integer orderNo : orderNos) {
			ReportSuiteMethod raveTest = rSuite.getTestMethod(orderNo);

			// Reset on every row; a method that is neither passed, failed nor skipped gets a null
			// background.
			color = null;
			if (raveTest.isPassed()) {
				color = getEvenOddColor(evenOdd, passedEven, passedOdd);
			} else if (raveTest.isFailed()) {
				color = getEvenOddColor(evenOdd, failedEven, failedOdd);
			} else if (raveTest.isSkipped()) {
				color = getEvenOddColor(evenOdd, skippedEven, skippedOdd);
			}
			SNo = getCell(raveTest.getClassOrder(), color, Element.ALIGN_LEFT);
			className = getCell(raveTest.getClassName(), color);

			noOfConfigurations = getCell(raveTest.getConfigurations().size(),
					color, Element.ALIGN_LEFT);
			startTime = getCell(UtilRb.getDateFormated2(new Date(raveTest
					.getStartTime())), color, Element.ALIGN_RIGHT);
			// Elapsed milliseconds for the method, right-aligned by the Long overload.
			totalTime = getCell(raveTest.getEndTime() - raveTest.getStartTime(),
					color);

			methodDetailTable.addCell(SNo);
			methodDetailTable.addCell(className);

			Anchor anchor = new Anchor(raveTest.getName(), textAnchorFontLarge);
			// The link target is # plus the class order plus Class.method, with no separator after
			// the order, e.g. order 3 and a.LoginTest.login give #3a.LoginTest.login.
			// addMethodsDetailReport names its headings with the same string, so the two must
			// change together.
			String methodFullName = new StringBuilder(String.valueOf(raveTest.getClassName()))
					.append(".").append(raveTest.getName()).toString();
			anchor.setReference(new StringBuilder("#")
					.append(raveTest.getClassOrder()).append(methodFullName).toString());

			Paragraph paragraph = new Paragraph();
			paragraph.add(anchor);
			paragraph.setFont(textCellFont); // Set the font header and cell ,
											// whenever required
			PdfPCell cell = new PdfPCell(paragraph);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setBorderColor(cellBorderColor);
			cell.setBackgroundColor(color);

			methodDetailTable.addCell(cell);

			methodDetailTable.addCell(noOfConfigurations);
			methodDetailTable.addCell(startTime);
			methodDetailTable.addCell(totalTime);

			evenOdd++;
		}
		methodDetailTable.setSpacingBefore(5.0f); // Space before table
		methodDetailTable.setSpacingAfter(6.0f); // Space after table
		methodDetailTable.setWidthPercentage(100f);

		document.add(methodDetailTable);
	}

	private void addMethodsDetailReport() throws DocumentException {

		Set<Integer> orderNos = rSuite.getTestMethodOrderNos();

		PdfPTable mathodsDetails = null;
		for (Integer orderNo : orderNos) {
			ReportSuiteMethod raveTest = rSuite.getTestMethod(orderNo);
			// Builds a two-column heading row per method: the anchor target on the left at 90
			// percent of the width and the back link on the right at 10 percent.
			PdfPTable acTable = new PdfPTable(2);

			String methodFullName = new StringBuilder(String.valueOf(raveTest.getClassName()))
					.append(".").append(raveTest.getName()).toString();
			// The visible heading has a dot after the order, e.g. 3.a.LoginTest.login. The anchor
			// name below omits the dot so it matches the summary links.
			Anchor anchorTarget = new Anchor(new StringBuilder(String.valueOf(raveTest
					.getClassOrder())).append(".").append(methodFullName).toString(),
					headCellFont_1);
			anchorTarget.setName(new StringBuilder(String.valueOf(raveTest
					.getClassOrder())).append(methodFullName).toString());
			Paragraph targetParagraph = new Paragraph();

			targetParagraph.add(anchorTarget);

			// The shared 6pt link font is set to underline again on each method before it is used.
			textAnchorFont.setStyle(Font.UNDERLINE);
			Anchor anchor = new Anchor("Go to Summary", textAnchorFont);

			anchor.setReference("#top");

			Paragraph paragraph = new Paragraph();
			paragraph.setAlignment(Element.ALIGN_RIGHT);
			paragraph.add(anchor);
			paragraph.setFont(textCellFont); // Set the font header and cell ,
											// whenever required

			PdfPCell c1 = new PdfPCell(targetParagraph);
			PdfPCell c2 = new PdfPCell(paragraph);
			c2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			c2.setVerticalAlignment(Element.ALIGN_BOTTOM);

			c1.setBorderColor(Color.white);
			c1.setHorizontalAlignment(Element.ALIGN_LEFT);
			c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
			c2.setBorderColor(Color.white);
			acTable.setWidths(new float[] { 90, 10 });
			acTable.addCell(c1);
			acTable.addCell(c2);

			acTable.setSpacingBefore(0.0f); // Space before acTable
			acTable.setSpacingAfter(0.0f); // Space after table
			acTable.setWidthPercentage(100f);

			document.add(acTable);

			List<ReportSuiteMethodConfiguration> testConfs = raveTest
					.getConfigurations();
			if (LOGGER.isLoggable(Level.INFO)) {
				LOGGER.log(Level.INFO, new StringBuilder(
						"----raveTest.getName()=").append(raveTest.getName())
						.toString());
				LOGGER.log(Level.INFO, new StringBuilder(
						"---------testConfs.size()=").append(testConfs.size())
						.toString());
			}
			// Each data set gets its own table, added to the document separately.
			for (ReportSuiteMethodConfiguration testConfigaration : testConfs) {
				// This single-column default is kept when there are no parameters, so the
				// exception and screenshot cells still have a row to fill.
				mathodsDetails = new PdfPTable(1);
				List<Object> parameters = testConfigaration.getParameters();

				if (parameters != null && parameters.size() > 0) {

					// The column count equals the parameter count. The first row holds numbered
					// headers and the second holds the values, e.g. three parameters give headers
					// Input Parameter 1 to 3.
					mathodsDetails = new PdfPTable(parameters.size());

					int parmNo = 1;
					for (int i = 1; i <= parameters.size(); i++) {
						mathodsDetails.addCell(getHeadCell(new StringBuilder(
								"Input Parameter ").append(parmNo++).toString()));
					}
					if (LOGGER.isLoggable(Level.INFO)) {
						LOGGER.log(Level.INFO,
								"------------testConfigaration.getStatus()={0}",
								testConfigaration.getStatus());
					}
					for (Object object : parameters) {
						// Null parameters print as empty cells. Each value cell is shaded by the
						// data set's status, checked with failed first, and only the Even shades
						// are used.
						PdfPCell concell = getCell(object == null ? "" : object.toString());
						if (testConfigaration.isFailed()) {
							concell.setBackgroundColor(failedEven);
						} else if (testConfigaration.isPassed()) {
							concell.setBackgroundColor(passedEven);
						} else if (testConfigaration.isSkipped()) {
							concell.setBackgroundColor(skippedEven);
						}
						mathodsDetails.addCell(concell);
					}
				}
				// full-width span: one column when there are no parameters
				int colspan = (parameters != null && parameters.size() > 0) ? parameters.size() : 1;

				// The exception text and the screenshot each span the full table width, so each
				// sits on a row of its own below the values.
				Throwable throwable = testConfigaration.getThrowable();
				LOGGER.log(Level.INFO, "---------throwable={0}", throwable);
				if (throwable != null) {
					String total = getThrowableText(throwable, "");
					PdfPCell pCell = getCell(total);
					pCell.setColspan(colspan);
					mathodsDetails.addCell(pCell);
				}

				String screenShot = testConfigaration.getFailedScreenShot();
				LOGGER.log(Level.INFO, "----------screenShot={0}", screenShot);
				Image image = null;
				if (screenShot != null) {

					try {
						// Loads the screenshot from its stored path. A missing or unreadable file
						// stops the report with an unchecked exception, and the finally block in
						// generateReport still closes the document.
						image = Image.getInstance(screenShot);
					} catch (BadElementException | IOException e) {
						LOGGER.log(Level.SEVERE, "Unable to get the image of snap shot from local disk.",e);
						throw new RuntimeException(e);
					}
					image.setAlignment(Element.ALIGN_LEFT);
					
					// The true flag scales the image to fit the cell instead of keeping its native
					// size.
					PdfPCell imageCell = new PdfPCell(image, true);
					imageCell.setColspan(colspan);
					mathodsDetails.addCell(imageCell);
				}

				mathodsDetails.setSpacingBefore(5.0f); // Space before table
				mathodsDetails.setSpacingAfter(6.0f); // Space after table
				mathodsDetails.setWidthPercentage(100f);
				document.add(mathodsDetails);
			}
		}
	}

	public Image getImages(String filePath) throws IOException {
		File screen = new File(filePath);

		BufferedImage bufferedImage = ImageIO.read(screen);

		int height = bufferedImage.getHeight();
		int width = bufferedImage.getWidth();
		double noOfPages = (height / width) * 1.22;
		int noP = (int) noOfPages + 1;
		BufferedImage[] bufferedImage1 = new BufferedImage[noP];
		for (int i = 0; i <= noOfPages; i++) {
			bufferedImage1[0] = bufferedImage.getSubimage(0, 0, width, height / noP);
		}
		return null;
	}

	/**
	 * Builds one text block: the top throwable first, then each cause in the chain, then the top
	 * throwable's suppressed exceptions. Traced for A caused by B caused by C: tr and trFinal
	 * start at B; the first pass writes B and moves both to C; the second pass writes C, tr
	 * becomes null and the loop ends, so each cause appears exactly once.
	 */
	private String getThrowableText(Throwable throwable, String total) {

		total = getThrowableMessage(throwable, total, "Main Exception : ");

		LOGGER.log(Level.SEVERE,
				"------throwable----------------------------------------throwable={0}",
				throwable);
		Throwable tr = throwable.getCause();
		Throwable trFinal = tr;

		while (tr != null) {
			total = getThrowableMessage(trFinal, total, "Caused By : ");
			LOGGER.log(Level.SEVERE,
					"------Caused By----------------------------------------trFinal={0}",
					trFinal);
			tr = tr.getCause();
			if (tr != null) {
				trFinal = tr;
			}
		}
		// Only the outer throwable's suppressed list is read; suppressed exceptions of causes are
		// not listed.
		for (Throwable throwable2 : throwable.getSuppressed()) {
			total = getThrowableMessage(throwable2, total, "Suppressed : ");
		}

		return total;
	}

	/**
	 * Appends a header line made of the label, class, message and localized message separated by
	 * spaces and colons, e.g. Main Exception : class java.lang.IllegalStateException : bad : bad.
	 * It then adds one line per stack frame, indented by six spaces. A null throwable returns
	 * total unchanged.
	 */
	private String getThrowableMessage(Throwable tr, String total,
			String exceptionType) {

		String space = "      ";
		if (tr != null) {
			total = new StringBuilder(total).append(exceptionType).append(tr.getClass())
					.toString();

			total = new StringBuilder(total).append(" : ").append(tr.getMessage())
					.toString();
			total = new StringBuilder(total).append(" : ")
					.append(tr.getLocalizedMessage()).append("\n").toString();

			StackTraceElement[] stes2 = tr.getStackTrace();

			for (StackTraceElement stackTraceElement : stes2) {
				total = new StringBuilder(total).append(space)
						.append(stackTraceElement.toString()).append("\n").toString();
			}
			return total;
		}
		return total;
	}

	/**
	 * Even counters pick the even colour and odd counters the odd one, e.g. 1 gives odd and 2
	 * gives even.
	 */
	private Color getEvenOddColor(int evenOdd, Color even, Color odd) {
		Color color;
		if (evenOdd % 2 == 0) {
			color = even;
		} else {
			color = odd;
		}
		return color;
	}

	/**
	 * Returns the same cell so it can be passed straight to addCell, e.g. a span of 6 fills the
	 * whole summary header row.
	 */
	private PdfPCell getCellSpanSet(PdfPCell pCell, Integer colSpan) {
		pCell.setColspan(colSpan);
		return pCell;
	}

	/**
	 * Header cells use italic 8pt text on the header background with white half-point borders.
	 */
	private PdfPCell getHeadCell(String cellText) {
		return getHeadCell(cellText, headCellFont, headBgColor);
	}

	private PdfPCell getHeadCell(String cellText, Font font, Color bgColor) {
		PdfPCell cell = new PdfPCell(new Paragraph(cellText, font));
		cell.setBorderColor(cellBorderColor);
		cell.setBorderWidth(borderWidth);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBackgroundColor(bgColor);
		return cell;
	}

	/**
	 * Each getCell overload forwards to addCell with the body font. Overloads without a colour use
	 * the default cell background, and the Long overload is always right-aligned.
	 */
	private PdfPCell getCell(String cellText) {
		return addCell(cellText, textCellFont, cellBgColor, Element.ALIGN_LEFT);
	}

	private PdfPCell getCell(String cellText, int alignment) {
		return addCell(cellText, textCellFont, cellBgColor, alignment);
	}

	/**
	 * The value must be non-null, because toString is called on it.
	 */
	private PdfPCell getCell(Long cellText, Color bgColor) {
		return addCell(cellText.toString(), textCellFont, bgColor,
				Element.ALIGN_RIGHT);
	}

	private PdfPCell getCell(String cellText, Color bgColor) {
		return addCell(cellText.toString(), textCellFont, bgColor,
				Element.ALIGN_LEFT);
	}

	private PdfPCell getCell(Integer cellText, Color bgColor, int alignment) {
		return addCell(cellText.toString(), textCellFont, bgColor, alignment);
	}

	private PdfPCell getCell(String cellText, Color bgColor, int alignment) {
		return addCell(cellText, textCellFont, bgColor, alignment);
	}

	/**
	 * Alignment is applied to both the paragraph and the cell. Vertical centring and the white
	 * half-point border match the header cells, so header and body rows line up.
	 */
	private PdfPCell addCell(String cellText, Font font, Color bgColor,
			int alignment) {
		Paragraph p = new Paragraph(cellText, font); // Set the font header and cell
														// , whenever required
		p.setAlignment(alignment);
		PdfPCell cell = new PdfPCell(p);
		cell.setBorderColor(cellBorderColor);
		cell.setBorderWidth(borderWidth);
		cell.setBackgroundColor(bgColor);
		cell.setHorizontalAlignment(alignment);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		return cell;
	}
}
