/*
 * Renders test-run results into one PDF, named TestReport in the output directory, with the iText
 * (com.lowagie) API. generateSuitesReport opens the document and writes a run-wide title, a
 * summary, a color legend and a linked row per suite. It then walks the suites, storing each in
 * rSuite so the per-suite methods can render its section: a title bar, a summary, an optional
 * error banner, a method table and per-dataset detail tables with screenshots. Summary rows link
 * down to sections by anchor name and each section links back up, so anchor names built in
 * different methods must match exactly. The document field is usable only between open and close
 * inside generateSuitesReport.
 */
package org.vallanex.setng.fw.core.reports.pdf;

import com.lowagie.text.Anchor;
import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.vallanex.setng.fw.core.data.modal.DataObject;
import org.vallanex.setng.fw.core.reports.model.ReportSuite;
import org.vallanex.setng.fw.core.reports.model.ReportSuiteMethod;
import org.vallanex.setng.fw.core.reports.model.ReportSuiteMethodConfiguration;
import org.vallanex.setng.fw.core.reports.model.ReportSuites;
import org.vallanex.setng.fw.core.util.log.LogUtil;
import org.vallanex.setng.fw.core.webdriver.WebDriverU;
import org.vallanex.util.UtilRb;

public class PdfReportGenerator3{
	private static Logger LOGGER = LogUtil.getLogger(); 
	
	/**
	 * Holds the whole run; its name is also the anchor that every "Goto Suite Summary" link points
	 * to.
	 */
	private ReportSuites reportSuites;
	/**
	 * The suite being rendered; generateSuitesReport sets it before each generateTestSetReport
	 * call, and every per-suite method reads it instead of taking a parameter.
	 */
	private ReportSuite rSuite;
	/**
	 * Created and opened by generateSuitesReport; each add helper writes straight into it, so none
	 * of them may run before that method opens it.
	 */
	private Document document = null;
	/**
	 * Set from outside through setSystemError; when non-null, generateErrorReport prints it in
	 * every suite section rendered afterwards.
	 */
	private Throwable systemError = null;
	
	private  Color		textAnchorColor = Color.BLUE;
	private  Font		textCellFont = new Font(Font.ITALIC, 7f);
	private  Font		textCellSmallFont = new Font(Font.ITALIC, 5f);
	private  Font		headCellFont = FontFactory.getFont(FontFactory.HELVETICA, 7f, Font.ITALIC, new Color(102,57,160));
	private  Font		headCellFont_1 = FontFactory.getFont(FontFactory.HELVETICA, 7f, Font.BOLDITALIC, new Color(102,57,1));
	private  Font		suHeadCellFont = new Font(Font.ITALIC, 9f);
	private  Color		headBgColor = new Color(215,219,197);
	private  Color		cellBgColor = new Color(187,243,255);
	private  Color		cellBorderColor = new Color(255,255,255);
	private  float		borderWidth = 0.5f;
	
	/**
	 * Status colors come in pairs: getEvenOddColor picks the Even shade for even row counters and
	 * the Odd shade otherwise, which gives the tables their stripes.
	 */
	private Color passedEven=new Color(201,246,201);
	private Color passedOdd = new Color(147,216,147);
	private Color failedEven = new Color(255, 227, 227);
	private Color failedOdd = new Color(246, 205, 205);
	private Color skippedEven = new Color(255,255,208);
	private Color	skippedOdd =  new Color(231,231,175);
	/**
	 * These two are built by helper methods during field initialization; the helpers read no other
	 * fields, so declaration order does not matter here.
	 */
	private Font	textAnchorFontLarge = getTextAnchorFontLarge();
	private Font	textAnchorFont = getTextAnchorFont();
	/**
	 * Target folder for the PDF; it is also stored into each suite so other code can find it.
	 */
	String ouputDirectory;
	Date date;
	WebDriverU webDriverUtil;
	/**
	 * Only stores its arguments; no file is touched until generateSuitesReport runs.
	 */
	public PdfReportGenerator3(WebDriverU  webDriverUtil,  Date date, String ouputDirectory, ReportSuites reportSuites2){
		super();
		this.ouputDirectory = ouputDirectory;
		this.reportSuites = reportSuites2;
		this.date = date;
		this.webDriverUtil = webDriverUtil;
	}
	
	/**
	 * Entry point: builds the whole PDF in one pass, so call it once all suites have finished and
	 * systemError, if any, has been set.
	 */
	public void generateSuitesReport() throws DocumentException{
		 document = new Document(PageSize.LETTER);
		 try {
			// The writer binds the document to the file before open; when the file cannot be
			// created, the checked failure becomes a RuntimeException and no document is opened.
			PdfWriter.getInstance(document, new FileOutputStream(ouputDirectory+"//"+"TestReport"));
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Unable to create report File.", e);
			throw new RuntimeException("Exception while creating: "+ouputDirectory+"//"+"TestReport", e);
		}
		 document.open();
		try {
			// The overview table goes first so that its links point forward to sections written
			// later in the loop.
			generateSuiteTableReport();
			
			
			List<ReportSuite> suites = reportSuites.getReportSuites();
			for(ReportSuite reportSuite: suites){
				// Each section method reads rSuite, so it must be assigned before
				// generateTestSetReport runs.
				this.rSuite =reportSuite;
				generateTestSetReport();
			}
		} finally {
			// Closing in finally flushes whatever was written, even when a section throws partway.
			document.close();
		}
	}
	
	/**
	 * Builds the two-line display name for the current suite, saves it and the browser details
	 * onto rSuite, then renders the suite's section.
	 */
	void generateTestSetReport() throws DocumentException{
		String test_Suite_Name = null;
		String nodeString = "";
		if(rSuite.getNode()!=null){
			nodeString = rSuite.getNode().toString();
		}
		
		// strip the access key from the node credentials before showing the node
		if(nodeString.contains("@")){
			String userNameAccessKey = nodeString.substring(nodeString.indexOf(":")+1, nodeString.indexOf("@"));
			String accessKey = userNameAccessKey.substring(userNameAccessKey.indexOf(":"));
			nodeString = nodeString.replace(accessKey, "");
		}
		
		String device ="";
		// The device and model are shown only when a device is set; otherwise the field stays
		// empty.
		if(webDriverUtil.getDevice()!=null)
			device = webDriverUtil.getDevice()+" "+webDriverUtil.getDeviceModel();
		
		String pf =""; 
		if(webDriverUtil.getPf()!=null)
			pf = webDriverUtil.getPf().name();
		test_Suite_Name = "Node: "+nodeString
				+"\nOS: "+pf+", Browser: "+webDriverUtil.getBrowserName()
				+", Device: "+device+", Date: "+UtilRb.getDateFormated2(date);
		rSuite.setBrowserName(webDriverUtil.getBrowserName());
		rSuite.setOuputDirectory(ouputDirectory);
		// generateTestSetSummaryReport later prints this display name.
		rSuite.setDiplayName(test_Suite_Name);
		generateReport();
	}
	
	
	/**
	 * Writes the run-level front page: a named anchor that links can return to, a timestamp, the
	 * totals table, a legend and one row per suite.
	 */
	private void generateSuiteTableReport() throws DocumentException{
			
		String suiteName = reportSuites.getName();
		Anchor anchorTarget = new Anchor(suiteName, FontFactory.getFont(FontFactory.HELVETICA, 14f, Font.BOLD, new Color(102,57,1)));
		// The anchor's name is the run name, which generateReport uses as "#"+name for the back
		// link.
		anchorTarget.setName(suiteName);
		Paragraph targetParagraph = new Paragraph();
       	targetParagraph.add(anchorTarget);
	  	document.add(targetParagraph);
		
	  	// Prints the current time at render, not the stored run date.
	  	addHeading_Main_2(new Date().toString());
		addSpace();
		generateSuiteSummaryReport();
		
		
		addSpace();
		addLegend();
		
		
		// Relative widths for SNo, TestSet, Tests, Start and Time, summing to 1, so each value is
		// a share of the page width.
		PdfPTable methodDetailTable = new PdfPTable(new float[]{.05f,.475f,.20f,.20f,.075f});
		methodDetailTable.addCell(getHeadCell("SNo"));
		methodDetailTable.addCell(getHeadCell("TestSet"));
		methodDetailTable.addCell(getHeadCell("Tests"));
		methodDetailTable.addCell(getHeadCell("Start"));
		methodDetailTable.addCell(getHeadCell("Time (ms)"));
		// Starts at 1, so the first row takes the Odd shade; the legend lists the Odd shade first
		// to match.
		int evenOdd = 1;
		List<ReportSuite> suites = reportSuites.getReportSuites();
		for(ReportSuite reportSuite: suites){
			Color color = null;
			// Suites have only two states here; anything not passed is drawn in the failed colors.
			if(reportSuite.isPassed())
				color = getEvenOddColor(evenOdd, passedEven, passedOdd);
			else
				color = getEvenOddColor(evenOdd, failedEven, failedOdd);
			
			PdfPCell SNo = 	getCell(reportSuite.getOrderNo(), color, Paragraph.ALIGN_LEFT);
			methodDetailTable.addCell(SNo);
			
			PdfPCell startTime = 	getCell(UtilRb.getDateFormated2(new Date(reportSuite.getStartTime())), color, Paragraph.ALIGN_RIGHT);
			
			// Stays 0.0 when no end time was recorded; otherwise it is end minus start, so 1500 ms
			// prints as "1500.0".
			Double time =0.0;
			if(reportSuite.getEndTime()!=0)
				time = (double)(reportSuite.getEndTime()- reportSuite.getStartTime()); 
			PdfPCell totalTime = getCell(time.toString(), color);
			
			String reportSetName = reportSuite.getName(); 
			Anchor anchor = new Anchor(reportSetName, textAnchorFontLarge);
			// Links to the anchor that generateReport names after the same suite name, so the two
			// strings must be equal.
			anchor.setReference("#" + reportSetName);
			Paragraph paragraph = new Paragraph();
	       	paragraph.add(anchor);
	       	paragraph.setFont(textCellFont);
	       	PdfPCell cell = new PdfPCell(paragraph);
	       	cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
	       	cell.setBorderColor(cellBorderColor);
	       	cell.setBackgroundColor(color);
	       	methodDetailTable.addCell(cell);
	       	
			// Prints a line such as "3(P), 1(F), 0(S) of 4".
			PdfPCell totalNoOfTests = getCell(reportSuite.getNoOfMethodsPassed()+"(P), "+reportSuite.getNoOfMethodsFailed()+"(F), "+reportSuite.getNoOfMethodsSkipped()+"(S) of "+reportSuite.getTotalNoOfMethods(), color, Paragraph.ALIGN_LEFT);
			methodDetailTable.addCell(totalNoOfTests);
			// Cells are added in column order; startTime and totalTime are built earlier but added
			// last to land in the Start and Time columns.
			methodDetailTable.addCell(startTime);
			methodDetailTable.addCell(totalTime);
			evenOdd++;
		}
		methodDetailTable.setSpacingBefore(5f);methodDetailTable.setSpacingAfter(6f);methodDetailTable.setWidthPercentage(100);
		document.add(methodDetailTable);
	}
	
	/**
	 * Run totals table: one heading row spanning all four columns, a label row, then one value
	 * row.
	 */
	private void generateSuiteSummaryReport() throws DocumentException{
		// The pattern has grouping and no decimals, so 1234.6 prints as "1,235".
		NumberFormat formatter = new DecimalFormat("#,##0");    
		
		PdfPTable summaryTable = new PdfPTable(new float[]{.20f, .20f,.40f, .20f});
		// Spanning 4 fills the first row exactly, so the label cells begin on a new row.
		summaryTable.addCell(getCellSpanSet(getHeadCell("Suite Summary"), 4));
		summaryTable.addCell(getHeadCell("TestSets Pass"));
		summaryTable.addCell(getHeadCell("TestSets Fail"));
		summaryTable.addCell(getHeadCell("Tests"));
		summaryTable.addCell(getHeadCell("Total Time"));
		
		summaryTable.addCell(getCell(reportSuites.getNoSuitesPassed()+ " of "+reportSuites.getTotalRan()));
		summaryTable.addCell(getCell(reportSuites.getNoSuitesFailed()+ " of "+reportSuites.getTotalRan()));
		
		summaryTable.addCell(getCell("Total:"+reportSuites.getTotalNoTests()+", Passed:"+reportSuites.getNoTestsPassed()+", Failed:"+reportSuites.getNoTestsFailed()+", Skipped:"+reportSuites.getNoTestsSkipped()));
		
		
		summaryTable.addCell(getCell(formatter.format(reportSuites.getTotalTimeInSeconds())+" seconds", Paragraph.ALIGN_RIGHT));
		summaryTable.setSpacingBefore(5f);summaryTable.setSpacingAfter(6f);summaryTable.setWidthPercentage(100);
		document.add(summaryTable);
	}
	
	/**
	 * Renders one suite section: a title bar with a back link, then summary, error banner, method
	 * table and details, in that order.
	 */
	private void generateReport() throws DocumentException{
		
		String targetAnchorLabel = rSuite.getName();
		Font labelFont =  FontFactory.getFont(FontFactory.HELVETICA, 7f, Font.BOLD, new Color(102,57,1));
		// The title anchor is named after the suite so that links from the run table and from each
		// detail header land here.
		String targetAnchorName = rSuite.getName();
		String referenceAnchorLable = "Goto Suite Summary";
		String referenceAnchorName = "#"+reportSuites.getName();
		addTwoCellAnchorTable(targetAnchorLabel, labelFont, targetAnchorName, referenceAnchorLable, referenceAnchorName);
		
		try{
			generateTestSetSummaryReport();
			generateErrorReport();
			addMethodsSummary();
			addMethodsDetailReport();
		}catch(DocumentException e){
			LOGGER.log(Level.SEVERE, "Unable to take snapshot.", e);
			throw new RuntimeException(e);
		}
	}
	
	private void generateTestSetSummaryReport() throws DocumentException{
		NumberFormat formatter = new DecimalFormat("#,##0");    
		
		// Six relative widths, with half the width given to the display name column.
		PdfPTable summaryTable = new PdfPTable(new float[]{.50f,.10f, .12f, .09f, .09f,.10f});
		summaryTable.addCell(getCellSpanSet(getHeadCell("TestSet Summary"), 6));
		summaryTable.addCell(getHeadCell("TestSet Details"));
		
		summaryTable.addCell(getHeadCell("Tests Pass"));
		summaryTable.addCell(getHeadCell("Datasets Pass"));
		summaryTable.addCell(getHeadCell("Tests Skip"));
		summaryTable.addCell(getHeadCell("Tests Fail"));
		summaryTable.addCell(getHeadCell("Total Time"));
		
		// Uses the blue 6pt font so the two-line node and environment text fits the wide first
		// column.
		summaryTable.addCell(addCell(rSuite.getDisplayName(),
					FontFactory.getFont(FontFactory.HELVETICA, 6f, Font.ITALIC, new Color(0,0,255)),
					cellBgColor,
					Paragraph.ALIGN_LEFT));
		
		summaryTable.addCell(getCell(rSuite.getNoOfMethodsPassed()+ " of "+rSuite.getTotalNoOfMethods()));
		summaryTable.addCell(getCell(rSuite.getNoOfScenariosPassed()+ " of "+rSuite.getTotalNoOfScenarios()));
		summaryTable.addCell(getCell(rSuite.getNoOfMethodsSkipped()+ " of "+rSuite.getTotalNoOfMethods()));
		summaryTable.addCell(getCell(rSuite.getNoOfMethodsFailed()+ " of " +rSuite.getTotalNoOfMethods()));
		// Elapsed milliseconds are divided by 1000 before formatting, so the cell shows seconds.
		summaryTable.addCell(getCell(formatter.format((rSuite.getEndTime()-rSuite.getStartTime())/1000)+" seconds", Paragraph.ALIGN_RIGHT));
		summaryTable.setSpacingBefore(5f);summaryTable.setSpacingAfter(6f);summaryTable.setWidthPercentage(100);
		document.add(summaryTable);
	}
	
	/**
	 * Adds a banner only when setSystemError was called; it appears in each suite section rendered
	 * after that.
	 */
	private void generateErrorReport() throws DocumentException{
		if(systemError!=null){
				PdfPTable summaryTable = new PdfPTable(new float[]{1f});
				summaryTable.addCell(getCellSpanSet(getHeadCell("This Report ended in middle due to ERROR."), 6));
				// Passing true gives the full chain and stack trace rather than a one-line
				// summary.
				String total = getThrowableText(systemError, "", true);
				PdfPCell pCell = getCell(total);
				summaryTable.addCell(pCell);
				
				summaryTable.setSpacingBefore(5f);summaryTable.setSpacingAfter(6f);summaryTable.setWidthPercentage(100);
				document.add(summaryTable);
		}
	}
	
	/**
	 * Lists the current suite's test methods, one striped row each, with a link to that method's
	 * detail block.
	 */
	private void addMethodsSummary() throws DocumentException{
		

		PdfPTable methodDetailTable = new PdfPTable(new float[]{.05f,.55f,.05f,.25f,.1f});
		methodDetailTable.addCell(getHeadCell("SNo"));
		methodDetailTable.addCell(getHeadCell("Test Class"));
		methodDetailTable.addCell(getHeadCell("Data sets"));
		methodDetailTable.addCell(getHeadCell("Start"));
		methodDetailTable.addCell(getHeadCell("Time (ms)"));
		// Rows follow the iteration order of this set of order numbers, and each number fetches
		// its method.
		Set<Integer> orderNos = rSuite.getTestMethodOrderNos();
		int evenOdd = 1;
		for (Integer orderNo : orderNos) {
			ReportSuiteMethod raveTestMethod = rSuite.getTestMethod(orderNo);
			Color color = null;
			// Passed is checked first, then failed, then skipped; a method in none of these states
			// gets a null color.
			if(raveTestMethod.isPassed()){
				color = getEvenOddColor(evenOdd, passedEven, passedOdd);
			}
			else if(raveTestMethod.isFailed()){
				color = getEvenOddColor(evenOdd, failedEven, failedOdd);
			}
			else if(raveTestMethod.isSkipped()){
				color = getEvenOddColor(evenOdd, skippedEven, skippedOdd);
			}
		
			PdfPCell SNo = 	getCell(raveTestMethod.getClassOrder(), color, Paragraph.ALIGN_LEFT);
			// The Data sets column counts the method's configurations, which also sets how many
			// detail tables it gets.
			PdfPCell noOfConfigurations = 	getCell(raveTestMethod.getConfigurations().size(), color, Paragraph.ALIGN_LEFT);
			PdfPCell startTime = 	getCell(UtilRb.getDateFormated2(new Date(raveTestMethod.getStartTime())), color, Paragraph.ALIGN_RIGHT);
			PdfPCell totalTime = 	getCell(raveTestMethod.getEndTime()- raveTestMethod.getStartTime(), color);
			
			methodDetailTable.addCell(SNo);
			
			// The label is the suite order number, an underscore and the test name; adding
			// "_details" gives the anchor that addMethodsDetailReport names.
			Anchor anchor = new Anchor(rSuite.getOrderNo()+"_"+raveTestMethod.getTestName(), textAnchorFontLarge);
			anchor.setReference("#" + rSuite.getOrderNo()+"_"+raveTestMethod.getTestName()+"_details");
			Paragraph paragraph = new Paragraph();
	       	paragraph.add(anchor);
	       	paragraph.setFont(textCellFont);
	       	PdfPCell cell = new PdfPCell(paragraph);
	       	cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
	       	cell.setBorderColor(cellBorderColor);
	       	cell.setBackgroundColor(color);
	       	methodDetailTable.addCell(cell);
	       	methodDetailTable.addCell(noOfConfigurations);
	       	methodDetailTable.addCell(startTime);
	       	methodDetailTable.addCell(totalTime);
	       	evenOdd++;
		}
       	methodDetailTable.setSpacingBefore(5f);methodDetailTable.setSpacingAfter(6f);methodDetailTable.setWidthPercentage(100);
       	document.add(methodDetailTable);
	}
	
	/**
	 * Six columns: a narrow one and five equal ones, with a full-width title row above the six
	 * colored samples.
	 */
	private void addLegend() throws DocumentException{
		PdfPTable legend = new PdfPTable(new float[]{.15f, .17f, .17f, .17f, .17f, .17f});
		legend.addCell(getCellSpanSet(getHeadCell("Color Legend"), 6));
		legend.addCell(getCell("Passed (P)", passedOdd));
		legend.addCell(getCell("Passed (P)", passedEven));
		legend.addCell(getCell("Failed (F)", failedOdd));
		legend.addCell(getCell("Failed (F)", failedEven));
		legend.addCell(getCell("Skipped (S)", skippedOdd));
		legend.addCell(getCell("Skipped (S)", skippedEven));
		document.add(legend);
	}
	/**
	 * For each method, writes a header bar with a back link, then one table per configuration with
	 * its inputs, error text and screenshots.
	 */
	private void addMethodsDetailReport() throws DocumentException{
		Set<Integer> orderNos = rSuite.getTestMethodOrderNos();
		PdfPTable mathodsDetails = null;
		for (Integer orderNo : orderNos) {
			ReportSuiteMethod raveTestMethod = rSuite.getTestMethod(orderNo);
			
			String targetAnchorLabel = rSuite.getOrderNo()+"_"+raveTestMethod.getTestName();
			// Must match the reference built in addMethodsSummary for the summary link to resolve.
			String targetAnchorName = targetAnchorLabel+"_details";
			Font labelFont = headCellFont_1;
			String referenceAnchorLable = "Goto TestSet Summary";
			String referenceAnchorName = "#"+ rSuite.getName();
			addTwoCellAnchorTable(targetAnchorLabel, labelFont, targetAnchorName, referenceAnchorLable, referenceAnchorName);
			
			List<ReportSuiteMethodConfiguration> testConfs = raveTestMethod.getConfigurations();
			for (ReportSuiteMethodConfiguration testConfigaration : testConfs) {
				// The one-column table is used when a configuration has no parameters; otherwise
				// it is replaced below.
				mathodsDetails = new PdfPTable(1);
				List<Object> parameters =  testConfigaration.getParameters();
				int prametersSize = parameters.size();
				
				// A single non-null non-String parameter is treated as a DataObject and unwrapped,
				// so its own parameter list sets the columns.
				if(prametersSize==1)
				{
					Object obj = parameters.get(0);
					if(obj!=null && !(obj instanceof String))
					{
						parameters =  ((DataObject) obj).getParameters();
						prametersSize = parameters.size();
					}
				}
				
				if(parameters!=null && prametersSize>0){
					// One column per input value, so each header and each value cell sits in its
					// own column.
					mathodsDetails = new PdfPTable(prametersSize);
					int parmNo = 1;
					for (int i = 1; i <= prametersSize; i++) {
						mathodsDetails.addCell(getHeadCell("Input "+ parmNo++));
					}
					
					for (Object object : parameters) {
						String string ="";
						if(object!=null)
							string = object.toString();
						PdfPCell concell = getCell(string);
						// Failed is checked before passed and skipped, so a failed configuration
						// is always drawn in the failed color.
						if(testConfigaration.isFailed()){
							concell.setBackgroundColor(failedEven);
						}else if(testConfigaration.isPassed()){
							concell.setBackgroundColor(passedEven);
						}else if(testConfigaration.isSkipped()){
							concell.setBackgroundColor(skippedEven);
						}
						mathodsDetails.addCell(concell);
					}
				}
				
				
				 // The spacer spans every column so that the error and screenshot rows start on a
				 // fresh row.
				 addSpace(mathodsDetails, prametersSize);
				Paragraph paragraph = new Paragraph();
				Throwable throwable = testConfigaration.getThrowable();
				if(throwable!=null){
					// parameters here is the unwrapped list, so the error cell spans the same
					// column count as the table.
					addErrorCell(mathodsDetails, parameters, throwable, testConfigaration.isFailed());
				}
				List<String> screenShots = testConfigaration.getScreenShots();
				Image image = null;
				for (String screenShot : screenShots) {
					// Each screenshot path becomes its own full-width nested row; the failure
					// screenshot follows under its own caption.
					addScreenShotCell(raveTestMethod, mathodsDetails, paragraph, prametersSize, screenShot, image, "Screen Shot");
				}
				
				String errorScreenShot = testConfigaration.getFailedScreenShot();
				if(errorScreenShot!=null){
					addScreenShotCell(raveTestMethod, mathodsDetails, paragraph, prametersSize, errorScreenShot, image, "Screen Shot Taken After Test Fail, is below");
				}
				
				mathodsDetails.setSpacingBefore(5f);mathodsDetails.setSpacingAfter(6f);mathodsDetails.setWidthPercentage(100);
				document.add(mathodsDetails);
			}
		}
	}
	
	/**
	 * Adds a borderless two-column bar: a named anchor as title on the left and a link to another
	 * anchor on the right.
	 */
	private void addTwoCellAnchorTable(String targetAnchorLabel, Font labelFont,
			String targetAnchorName, String referenceAnchorLable,
			String referenceAnchorName) throws DocumentException {
		PdfPTable acTable = new PdfPTable(2);
		

		Anchor anchorTarget = new Anchor(targetAnchorLabel, labelFont);
		anchorTarget.setName(targetAnchorName);
		Paragraph targetParagraph = new Paragraph();
       	targetParagraph.add(anchorTarget);
       	
       	// Applies underline to the shared font object, so every anchor drawn with it is
       	// underlined.
       	textAnchorFont.setStyle(Font.UNDERLINE);
		Anchor anchor = new Anchor(referenceAnchorLable, textAnchorFont);
		anchor.setReference(referenceAnchorName);
		Paragraph paragraph = new Paragraph();
		paragraph.setAlignment(Paragraph.ALIGN_RIGHT);
       	paragraph.add(anchor);
       	paragraph.setFont(textCellFont);
       	
       	PdfPCell c1 = new PdfPCell(targetParagraph);
       	PdfPCell c2 = new PdfPCell(paragraph);
       	c2.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
       	c2.setVerticalAlignment(PdfPCell.ALIGN_BOTTOM);  
       	c1.setBorderColor(Color.white);
       	c1.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
       	c1.setVerticalAlignment(PdfPCell.ALIGN_BOTTOM);  
       	c2.setBorderColor(Color.white);
       	
		
		// Relative widths give the title 80% and the link 20% of the bar.
		acTable.setWidths(new float[]{80f, 20f});
		acTable.addCell(c1);
		acTable.addCell(c2);
		acTable.setSpacingBefore(0f);acTable.setSpacingAfter(0f);acTable.setWidthPercentage(100);
		document.add(acTable);
	}
	
	/**
	 * Loads a screenshot from disk and adds it, under the test URL, as a nested table in one cell
	 * spanning all columns; if loading fails it logs and adds nothing.
	 */
	private void addScreenShotCell(ReportSuiteMethod raveTest, PdfPTable mathodsDetails, Paragraph paragraph, int prametersSize, String screenShot, Image image, String paragraphName) {
		if(screenShot!=null){
			boolean screeShotError = false;
			 try {
				 	// Image.getInstance reads the file here; a path that cannot be read or decoded
				 	// lands in the catch.
				 	image = Image.getInstance(screenShot);
			     } catch (BadElementException | IOException e) {
			    	 LOGGER.log(Level.SEVERE, "Unable to get the image of snap shot from local disk.", e);
			    	 screeShotError = true;
			     }
			 
			 if(!screeShotError){
				 // Three empty full-width rows space the image off the rows above.
				 addSpace(mathodsDetails, prametersSize);
				 addSpace(mathodsDetails, prametersSize);
				 addSpace(mathodsDetails, prametersSize);
				 
				 PdfPTable screenShotTable = new PdfPTable(1);
					
					Paragraph p = new Paragraph(raveTest.getTestUrl(),  textCellSmallFont);
			        
			        PdfPCell urlcell = new PdfPCell(p);
			        urlcell.setBorderWidth(1);
			        urlcell.setPadding(5.0f);
			        urlcell.setBorderColor(Color.blue);
			        
			        image.setAlignment(Paragraph.ALIGN_LEFT);
					// The true flag scales the image to fit the cell width.
					PdfPCell imageCell = new PdfPCell(image, true);
					imageCell.setBorderWidth(1);
		    		imageCell.setPadding(3.0f);
		    		imageCell.setBorderColor(Color.red);
		    		
			        screenShotTable.addCell(urlcell);
			        addSpace(screenShotTable, 1);
			        screenShotTable.addCell(imageCell);
			        
			        screenShotTable.setSpacingBefore(0f);screenShotTable.setSpacingAfter(0f);screenShotTable.setWidthPercentage(100);
			       
			        
			        // create a cell that contains a table nested inside a cell
			        PdfPCell cell3 = new PdfPCell(new Phrase("Cell 3"));
			        cell3.addElement(screenShotTable);
			        
			        
			        // Spanning prametersSize keeps the nested table on one full row of the detail
			        // table.
			        cell3.setColspan(prametersSize);
			        
			        cell3.setBorderColor(Color.red);
			        
					mathodsDetails.addCell(cell3);

			 }
		}
	}

	/**
	 * Shows the throwable text in one row spanning every parameter column, framed red for a
	 * failure and in the skipped shade otherwise.
	 */
	private void addErrorCell(PdfPTable mathodsDetails, List<Object> parameters, Throwable throwable, boolean isFailed) {
			String total2 = getThrowableText(throwable, "", isFailed);
			PdfPCell pCell = getCell(total2);
			if(isFailed)
				pCell.setBorderColor(Color.red);
			else
				pCell.setBorderColor(skippedOdd);
			pCell.setBorderWidth(2);
			pCell.setPadding(3.0f);
			pCell.setBackgroundColor(Color.white);
	        pCell.setColspan(parameters.size());
	        mathodsDetails.addCell(pCell);
	}

	/**
	 * Adds an empty one-column table with white borders to the document as vertical spacing.
	 */
	private void addSpace() throws DocumentException {
		PdfPTable legend = new PdfPTable(new float[]{1f});
		Paragraph paragraph22 = new Paragraph();
		PdfPCell c111 = new PdfPCell(paragraph22);
		c111.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
		c111.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);  
		c111.setBorderColor(Color.white);
		legend.addCell(c111);
		document.add(legend);
	}
	
	/**
	 * Adds an empty, white-bordered cell spanning colspan columns to the given table; when colspan
	 * equals the table width it fills a whole row.
	 */
	private void addSpace(PdfPTable mathodsDetails,int colspan) {
			Paragraph paragraph22 = new Paragraph();
			PdfPCell c111 = new PdfPCell(paragraph22);
			c111.setColspan(colspan);
			c111.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			c111.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);  
			c111.setBorderColor(Color.white);
			mathodsDetails.addCell(c111);
	}
	
	/**
	 * With isFailed false it returns one line of class and message; with true it adds the stack
	 * trace of the throwable, each cause down the chain, and then the top-level suppressed
	 * exceptions.
	 */
	private  String getThrowableText(Throwable throwable, String total, boolean isFailed) {
		if(!isFailed){
			total +=  throwable.getClass();
			total +=" : "+throwable.getMessage();
			total += "\n";
			return total;
		}
		String exceptionType="Main Exception : ";
		total = getThrowableMessage(throwable, total, exceptionType);
		
		 Throwable tr = throwable.getCause();
		 // trFinal holds the cause being printed; it moves to the next cause only when one exists,
		 // so each cause is printed once before the loop ends.
		 Throwable trFinal = tr;
		 while(tr!=null){
			 exceptionType="Caused By : ";
			 total = getThrowableMessage(trFinal, total, exceptionType);
			 tr = tr.getCause();
			 if(tr!=null)
				 trFinal = tr;
		 }
		 
		 Throwable []  supressed =  throwable.getSuppressed();
		 for (Throwable throwable2 : supressed) {
			 exceptionType="Suppressed : ";
				total = getThrowableMessage(throwable2, total, exceptionType);
		}
		return total;
	}

	/**
	 * Appends a heading line with class, message and localized message, then one line per stack
	 * frame indented by six spaces; a null throwable leaves the text unchanged.
	 */
	private  String getThrowableMessage(Throwable tr, String total, String exceptionType) {
		String space = "      ";
			if(tr!=null){
					total += exceptionType+tr.getClass();
					total +=" : "+tr.getMessage();
					total +=" : "+tr.getLocalizedMessage();
					total += "\n";
					
					StackTraceElement[] stes2 =  tr.getStackTrace();
					for (StackTraceElement stackTraceElement : stes2) {
						total += space+stackTraceElement.toString()+"\n";
					}
					return total;
			}
			return total;
	}
	
	/**
	 * Counter 1 gives odd and 2 gives even, which produces alternating stripes as rows count up.
	 */
	private Color getEvenOddColor(int evenOdd, Color even, Color odd) {
		Color color;
		if(evenOdd % 2 ==0)
			color = even;
		else
			color = odd;
		return color;
	}
	/**
	 * Sets the span on the cell it receives and returns that same cell so the call can be nested
	 * in addCell.
	 */
	private  PdfPCell getCellSpanSet(PdfPCell pCell,  Integer colSpan){
		pCell.setColspan(colSpan);
		return pCell;
	}
	
	/**
	 * Header cells share the italic purple font and the pale header background.
	 */
	private  PdfPCell getHeadCell(String cellText){
		return getHeadCell(cellText, headCellFont, headBgColor); 
	}
	
	private  PdfPCell getHeadCell(String cellText, Font font, Color bgColor){
		PdfPCell cell = new PdfPCell(new Paragraph(cellText,font));
		cell.setBorderColor(cellBorderColor);
		cell.setBorderWidth(borderWidth);
		cell.setVerticalAlignment(Paragraph.ALIGN_MIDDLE);
		cell.setBackgroundColor(bgColor);
		return cell;
	}
	
	/**
	 * These overloads all end in addCell; versions without a color use the default cell
	 * background, and the Long version right-aligns numbers.
	 */
	private  PdfPCell getCell(String cellText){
		return addCell(cellText, textCellFont, cellBgColor, Paragraph.ALIGN_LEFT);
	}
	
	private  PdfPCell getCell(String cellText,int alignment){
		return addCell(cellText, textCellFont, cellBgColor, alignment);
	}
	
	private  PdfPCell getCell(Long cellText, Color bgColor){
		return addCell(cellText.toString(), textCellFont, bgColor, Paragraph.ALIGN_RIGHT);
	}
	
	private  PdfPCell getCell(String cellText, Color bgColor){
		return addCell(cellText.toString(), textCellFont, bgColor, Paragraph.ALIGN_LEFT);
	}
	
	private  PdfPCell getCell(Integer cellText, Color bgColor, int alignment){
		return addCell(cellText.toString(), textCellFont, bgColor, alignment);
	}
	
	private  PdfPCell getCell(String cellText, Color bgColor, int alignment){
		return addCell(cellText, textCellFont, bgColor, alignment);
	}
	
	
	/**
	 * Sets the alignment on both the paragraph and the cell and centers the text vertically.
	 */
	private  PdfPCell addCell(String cellText, Font font, Color bgColor, int alignment){
		Paragraph p = new Paragraph(cellText, font);
		p.setAlignment(alignment);
		PdfPCell cell = new PdfPCell(p);
		cell.setBorderColor(cellBorderColor);
		cell.setBorderWidth(borderWidth);
		cell.setBackgroundColor(bgColor);
		cell.setHorizontalAlignment(alignment);
		cell.setVerticalAlignment(Paragraph.ALIGN_MIDDLE);  
		return cell;
	}

	/**
	 * The getter and setter give outside code access to the run-level error shown by
	 * generateErrorReport.
	 */
	public  Throwable getSystemError() {
		return systemError;
	}
	
	public  void setSystemError(Throwable throwable) {
		systemError = throwable;
	}
	
	
	private  Font getTextAnchorFontLarge() {
		Font textAnchorFont = FontFactory.getFont(FontFactory.HELVETICA, 7f, Font.ITALIC, new Color(0,0,255));
		return textAnchorFont;
	}
	
	/**
	 * Used for the back links in section headers: 6pt blue italic, also set to underline.
	 */
	private  Font getTextAnchorFont() {
		Font textAnchorFont = FontFactory.getFont(FontFactory.HELVETICA, 6f, Font.ITALIC, new Color(0,0,255));
		textAnchorFont.setStyle(Font.UNDERLINE);
		return textAnchorFont;
	}

	/**
	 * After generateSuitesReport this returns the last suite rendered.
	 */
	public ReportSuite getReportSuite() {
		return this.rSuite;
	}

	@SuppressWarnings("unused")
	private void deleteImages() {
		 // Lists the suite's output folder and deletes each regular file ending in .png; a listing
		 // or delete failure is logged at INFO and stops the loop.
		 String outPutDirectory = rSuite.getOuputDirectory();
		 try(DirectoryStream<Path> directoryStream = Files.newDirectoryStream(Paths.get(outPutDirectory))) {
	            for (Path path : directoryStream) {
	                if (Files.isRegularFile(path) && path.toString().endsWith(".png")) {
	                    Files.delete(path);
	                }
	            }
	        } catch (IOException ex) {
	        	LOGGER.log(Level.INFO, "Unable to Delete images.", ex);
	        }
		return;
	}
	
	
	
	/**
	 * Adds an 8pt bold brown line; a document error is logged and rethrown unchecked.
	 */
	private void addHeading_Main_2(String headdingName) {
		Paragraph p = new Paragraph(headdingName, FontFactory.getFont(FontFactory.HELVETICA, 8f, Font.BOLD, new Color(102,57,1)));
	      try {
			document.add(p);
		} catch (DocumentException e) {
			LOGGER.log(Level.SEVERE, "Unable to add page to the pdf document.", e);
			throw new RuntimeException(e);
		}
	}
	/**
	 * Same as the one-argument version, with the point size given by the caller.
	 */
	private void addHeading_Main_2(String headdingName, int size) {
		Paragraph p = new Paragraph(headdingName, FontFactory.getFont(FontFactory.HELVETICA, size, Font.BOLD, new Color(102,57,1)));
	      try {
			document.add(p);
		} catch (DocumentException e) {
			LOGGER.log(Level.SEVERE, "Unable to add page to the pdf document.", e);
			throw new RuntimeException(e);
		}
	}
}
