/*
 * Builds one PDF test report from a ReportSuites model using the com.lowagie iText API.
 * generateSuitesReport opens the document and writes the run heading, the run summary, a colour
 * legend and a linked table of test sets. It then sets rSuite to each ReportSuite in turn and
 * calls generateTestSetReport, which writes that set's anchor header, summary, an optional system
 * error block, a method table and per-configuration detail tables. All writers share document,
 * rSuite and the font and colour fields, so rSuite must be set before any per-set method runs.
 * Afterwards PNG files in the output directory are deleted, and the file is renamed from _Passed
 * to _Failed if any configuration carried a throwable.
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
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
import org.testng.SkipException;

public class PdfReportGenerator {
	private static Logger LOGGER = LogUtil.getLogger();
	
	
	/**
	 * The whole run being reported; its list of ReportSuite objects drives both the overview table
	 * and the per-set sections.
	 */
	private ReportSuites reportSuites;
	/**
	 * The test set currently being written, reassigned by the loop in generateSuitesReport; after
	 * the run it still holds the last set, which deleteImages and getReportSuite read.
	 */
	private ReportSuite rSuite; 
	
	/**
	 * Created in generateSuitesReport; every add method writes here, so they only work between
	 * document.open() and document.close() in that call.
	 */
	private Document document = null;
	/**
	 * Supplied from outside through setSystemError; while non-null, generateErrorReport adds an
	 * error block to every test set section.
	 */
	private Throwable systemError = null;
	private Color textAnchorColor =Color.BLUE;
	
	/**
	 * Tiny body fonts: the 5pt font is for ordinary cells and the 4pt font for the URL shown above
	 * screenshots.
	 */
	private Font textCellFont = new Font(Font.TIMES_ROMAN, 5f);
	private Font textCellSmallFont = new Font(Font.TIMES_ROMAN, 4f);

	private Font headCellFont = FontFactory.getFont("Helvetica", 7, Font.ITALIC, new Color(102,57,160));
	private Font headCellFont_1 = FontFactory.getFont("Helvetica", 7, Font.BOLDITALIC, new Color( 102, 57, 1));
	private Font suHeadCellFont = new Font(Font.TIMES_ROMAN, 9f);

	/**
	 * Header cells use headBgColor, neutral cells use cellBgColor, and white thin borders make
	 * cells look borderless on the page.
	 */
	private Color headBgColor =  new Color(215,219,197); 
	private Color cellBgColor =  new Color( 187, 243,255);
	private Color cellBorderColor =Color.white;
	private float borderWidth =0.5f;
	
	/**
	 * Paired row colours per status; getEvenOddColor picks the Even or Odd shade by row number so
	 * adjacent rows alternate.
	 */
	private Color passedEven = new Color( 201, 246, 201);
	private Color passedOdd = new Color( 147, 216, 147);
	private Color failedEven = new Color( 255, 227, 227);
	private Color failedOdd = new Color( 246, 205, 205);
	private Color skippedEven =new Color( 255, 255, 208);
	private Color skippedOdd = new Color( 231, 231, 175);
	
	/**
	 * Set by instance methods during construction; the large font is used for table links and the
	 * underlined one for the "Goto ..." back links.
	 */
	private Font textAnchorFontLarge =getTextAnchorFontLarge();
	private Font textAnchorFont =getTextAnchorFont();
	
	 String ouputDirectory;
	 Date date;
	WebDriverU webDriverUtil ;
	
	
	/**
	 * Set by addErrorCell and read after the document is closed to decide whether the file is
	 * renamed to _Failed.
	 */
	private Boolean errorsExist =false;
	private String fileName = null;
	
	/**
	 * Only stores its arguments; nothing is written until generateSuitesReport is called.
	 */
	public PdfReportGenerator(WebDriverU driverUtil, Date date,
			String ouputDirectory, ReportSuites reportSuites2, String fileName) {
		this.ouputDirectory=ouputDirectory; 
		this.reportSuites = reportSuites2;
		this.date=date;
		this.webDriverUtil = driverUtil;
		this.fileName=fileName;
	}
	
	public void generateSuitesReport() throws DocumentException,
			IOException {
		document = new Document(PageSize.LETTER);


		// The report is always written under the _Passed name first; the rename at the end is the
		// only way it becomes _Failed.
		String name = this.ouputDirectory+"//"+ this.fileName+"_Passed.pdf";
		try {
			// Any failure opening the output stream is logged and rethrown unchecked, so the
			// method never continues with a writer-less document.
			PdfWriter.getInstance(document, new FileOutputStream(name));
		} catch(Exception e){
			LOGGER.log(Level.SEVERE, "Unable to create report File.", e);
			throw new RuntimeException("Exception while creating: "+ouputDirectory, e);	
		} 


		// The document must be open before any element is added, so this precedes every generate
		// call.
		document.open();		
		try {
			// The run overview comes first, then one section per set in list order, which is also
			// the order of the overview rows whose links point to those sections.
			generateSuiteTableReport();		
			List<ReportSuite> suites = reportSuites.getReportSuites();
			for(ReportSuite reportSuite : suites){
				// generateTestSetReport and everything it calls read this field, so it must be
				// assigned before the call.
				this.rSuite = reportSuite;
				generateTestSetReport();
			}
		} finally {
			// Closing also closes the file, whatever went wrong above.
			document.close();
		}
		// Reached only when no exception escaped the writing above; a failed run leaves both the
		// PNG files and the _Passed name in place.
		deleteImages();
		if(errorsExist) {
			Path path = Paths.get(name);
			// Files.move without options throws FileAlreadyExistsException if a _Failed file with
			// that name already exists in the directory.
			Files.move(path, path.resolveSibling(this.fileName+"_Failed.pdf"));
		}
	}
	
	


	/**
	 * Builds the set's display name from its node address and the WebDriverU platform, browser and
	 * device values, stores it, the browser name and the output directory on rSuite, and then
	 * writes the set's section through generateReport.
	 */
	void generateTestSetReport() throws DocumentException {
		String test_Suite_Name =null;
		
		String nodeString ="";
		
		if(rSuite.getNode()!=null){
			nodeString=rSuite.getNode().toString();
		}
		
		// strip the access key from "user:key@host" style node addresses
		if(nodeString.contains("@")){
			String userNameAccessKey = nodeString.substring(nodeString.indexOf(":")+1,nodeString.indexOf("@"));
			String accessKey = userNameAccessKey.substring(userNameAccessKey.indexOf(":"));
			nodeString=nodeString.replace(accessKey, "");
		}
		
		String device ="";
		// The device text is only filled when a device is set, combining device and model with a
		// space.
		if(webDriverUtil.getDevice()!=null){
			device=webDriverUtil.getDevice()+" "+webDriverUtil.getDeviceModel();
		}
		
		String pf ="";
		if(webDriverUtil.getPf()!=null){
			pf=webDriverUtil.getPf().name();
		}
		
		
		// The result has two lines, for example "Node: host" and then "OS: ..., Browser: ...,
		// Device: ..., Date: ...", and it is shown in the set's summary table.
		test_Suite_Name =new StringBuilder().append("Node: ").append(nodeString)
			.append("\nOS: ").append(pf)
			.append(", Browser: ").append(webDriverUtil.getBrowserName())
			.append(", Device: ").append(device)
			.append(", Date: ").append(UtilRb.getDateFormated2(date)).toString();
		
		// These values are stored on rSuite before generateReport, which reads the display name
		// back through getDisplayName.
		rSuite.setBrowserName(webDriverUtil.getBrowserName());
		rSuite.setOuputDirectory(ouputDirectory);
		rSuite.setDiplayName(test_Suite_Name);
		generateReport();
	}

		/**
		 * Writes the run title as a named anchor, a timestamp, the run summary and legend, then
		 * one linked row per test set giving counts, start time and duration.
		 */
		private void generateSuiteTableReport() throws DocumentException {
			String suiteName =reportSuites.getName();
			Anchor anchorTarget = new Anchor(suiteName, FontFactory.getFont("Helvetica", 14, Font.BOLD, new Color( 102, 57, 1 )));
			// The anchor name is the run name, the target of each "Goto Suite Summary" link built
			// in generateReport.
			anchorTarget.setName(suiteName);

			Paragraph targetParagraph = new Paragraph();
			targetParagraph.add(anchorTarget);
			document.add(targetParagraph);
			
			// This timestamp is the time of writing, not the date field passed to the constructor.
			addHeading_Main_2(new java.util.Date().toString());
			addSpace();
			generateSuiteSummaryReport();
			addSpace();
			addLegend();
			PdfPTable methodDetailTable = new PdfPTable(new float[] {0.525f, 0.2f, 0.2f, 0.075f});
			methodDetailTable.addCell(getHeadCell("TestSet"));
			methodDetailTable.addCell(getHeadCell("Tests"));
			methodDetailTable.addCell(getHeadCell("Start"));
			methodDetailTable.addCell(getHeadCell("Time Seconds"));
			
			
			// Row numbers start at 1, so the first row takes the Odd shade and the second the Even
			// shade.
			int evenOdd=1;		
			List<ReportSuite> suites = reportSuites.getReportSuites();
			for(ReportSuite reportSuite : suites){
				
				PdfPCell c1 = null;
				PdfPCell c2 = null;
				PdfPCell c3 = null;
				PdfPCell c4 = null;
				Color bgColor = null;
				
				// Only two outcomes are coloured here: any set for which isPassed is false gets
				// the failed shades.
				if(reportSuite.isPassed()){
					bgColor = getEvenOddColor(evenOdd,passedEven,passedOdd);	
				} else{
					bgColor = getEvenOddColor(evenOdd,failedEven,failedOdd);
				}
				
				// Cells are built out of order but added c1 to c4 below, because PdfPTable fills
				// columns strictly left to right.
				c3 = getCell(UtilRb.getDateFormated2(new java.util.Date(reportSuite.getStartTime())), bgColor, Element.ALIGN_RIGHT);
				
				Long time =0L;
				// A set with end time 0 shows 0; otherwise milliseconds are divided by 1000 with
				// truncation, e.g. start 1000 and end 6500 give 5.
				if(reportSuite.getEndTime()!=0){
					time=(reportSuite.getEndTime()-reportSuite.getStartTime())/1000;
				}
				
				
				c4 = getCell(time.toString(),bgColor);
				
				String reportSetName = reportSuite.getName();
				Anchor anchor = new Anchor(reportSetName, textAnchorFontLarge);
				// Links to the anchor named after the set, which generateReport creates at the
				// head of that set's section.
				anchor.setReference("#"+reportSetName);
				
				Paragraph paragraph= new Paragraph();
				paragraph.add(anchor);
				paragraph.setFont(textCellFont);
				c1 = new PdfPCell(paragraph);
				c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				c1.setBorderColor(cellBorderColor);	
				c1.setBackgroundColor(bgColor);
				methodDetailTable.addCell(c1);

				// Produces text such as "3(P), 1(F), 0(S) of 4".
				String totalNoOfTests = new StringBuilder().append(reportSuite.getNoOfMethodsPassed()).append("(P), ")
					.append(reportSuite.getNoOfMethodsFailed()).append("(F), ")
					.append(reportSuite.getNoOfMethodsSkipped()).append("(S) of ")
					.append(reportSuite.getTotalNoOfMethods()).toString();
				
				c2 = getCell(totalNoOfTests,bgColor, Element.ALIGN_LEFT);
				
				methodDetailTable.addCell(c2);
				methodDetailTable.addCell(c3);
				methodDetailTable.addCell(c4);
				evenOdd++;
			}
			
			methodDetailTable.setSpacingBefore(5.0f);       
			methodDetailTable.setSpacingAfter(6.0f);       
			methodDetailTable.setWidthPercentage(100f);
			document.add(methodDetailTable);
			
		}
		
		
		/**
		 * Adds a four-column table with pass and fail counts of test sets, test totals and total
		 * time for the whole run.
		 */
		private void generateSuiteSummaryReport() throws DocumentException {
			// Groups thousands, so 12345 seconds prints as "12,345 seconds".
			NumberFormat formatter = new DecimalFormat("#,##0");
			PdfPTable summaryTable = new PdfPTable(new float[] {0.2f,0.2f, 0.4f,0.2f});
			
			// The title cell spans all four columns so it takes a row of its own.
			summaryTable.addCell(getCellSpanSet(getHeadCell("Suite Summary"), 4));
			
			summaryTable.addCell(getHeadCell("TestSets Pass"));
			summaryTable.addCell(getHeadCell("TestSets Fail"));
			summaryTable.addCell(getHeadCell("Tests"));	
			summaryTable.addCell(getHeadCell("Total Time"));	
			
			summaryTable.addCell(getCell(new StringBuilder().append(reportSuites.getNoSuitesPassed()).append(" of ")
					.append(reportSuites.getTotalRan()).toString()));
					
			summaryTable.addCell(getCell(new StringBuilder().append(reportSuites.getNoSuitesFailed()).append(" of ")
					.append(reportSuites.getTotalRan()).toString()));
			
			summaryTable.addCell(getCell(new StringBuilder().append("Total:").append(reportSuites.getTotalNoTests()).append(", Passed:").append(reportSuites.getNoTestsPassed()).append(", Failed:").append(reportSuites.getNoTestsFailed()).append(", Skipped:").append(reportSuites.getNoTestsSkipped()).toString()));

			summaryTable.addCell(getCell(new StringBuilder(formatter.format(reportSuites.getTotalTimeInSeconds())).append(" seconds").toString(), Element.ALIGN_RIGHT));			
			
			summaryTable.setSpacingBefore(5.0f);       
			summaryTable.setSpacingAfter(6.0f);       
			summaryTable.setWidthPercentage(100f);
			document.add(summaryTable);			
		}
		

	private void generateReport() throws DocumentException {
		
			// The set name serves both as the visible label and as the anchor name that the run
			// overview rows link to.
			String targetAnchorLabel=rSuite.getName();
			Font labelFont=FontFactory.getFont("Helvetica", 7, Font.BOLD, new Color( 102, 57, 1 ));
			String targetAnchorName = rSuite.getName();
			String referenceAnchorLable="Goto Suite Summary";
			String referenceAnchorName="#"+reportSuites.getName();
			
			addTwoCellAnchorTable(targetAnchorLabel,
					labelFont,
					targetAnchorName,
					referenceAnchorLable,
					referenceAnchorName);

			
			// Order here is the order of the section on the page: summary, system error, method
			// table, then per-configuration details.
			try {
				
				generateTestSetSummaryReport();
				generateErrorReport();
				addMethodsSummary();
				addMethodsDetailReport();
			} catch (DocumentException e) {
				LOGGER.log(Level.SEVERE, "Unable to take snapshot.", e);
				// Document errors are logged and rethrown unchecked, which ends
				// generateSuitesReport before the rename.
				throw new RuntimeException(e);
			} 
			
	}
	

	/**
	 * Writes one six-column row for the current set: its display name, passed, dataset, skipped
	 * and failed counts, and its duration in seconds.
	 */
	private void generateTestSetSummaryReport() throws DocumentException{	
		NumberFormat formatter = new DecimalFormat("#,##0");

		PdfPTable summaryTable = new PdfPTable(new float[] {0.5f,0.1f,0.12f, 0.09f,0.09f, 0.1f});

		// The span of 6 matches the six column widths above, so the title fills a whole row.
		summaryTable.addCell(getCellSpanSet(getHeadCell("TestSet Summary"), 6));

		summaryTable.addCell(getHeadCell("TestSet Details"));
		summaryTable.addCell(getHeadCell("Tests Pass"));
		summaryTable.addCell(getHeadCell("Datasets Pass"));
		summaryTable.addCell(getHeadCell("Tests Skip"));
		summaryTable.addCell(getHeadCell("Tests Fail"));
		summaryTable.addCell(getHeadCell("Total Time"));

		summaryTable.addCell(addCell(this.rSuite.getDisplayName(), FontFactory.getFont("Helvetica", 6, Font.ITALIC, Color.BLUE), cellBgColor, Element.ALIGN_LEFT));
		summaryTable.addCell(getCell(new StringBuilder().append(rSuite.getNoOfMethodsPassed()).append(" of ").append(rSuite.getTotalNoOfMethods()).toString()));
		summaryTable.addCell(getCell(new StringBuilder().append(rSuite.getNoOfScenariosPassed()).append(" of ").append(rSuite.getTotalNoOfScenarios()).toString()));
		summaryTable.addCell(getCell(new StringBuilder().append(rSuite.getNoOfMethodsSkipped()).append(" of ").append(rSuite.getTotalNoOfMethods()).toString()));
		summaryTable.addCell(getCell(new StringBuilder().append(rSuite.getNoOfMethodsFailed()).append(" of ").append(rSuite.getTotalNoOfMethods()).toString()));
		// A set that never finished has end time 0 and shows 0 seconds, as in the suite table.
		summaryTable.addCell(getCell(new StringBuilder(formatter.format(rSuite.getEndTime()==0 ? 0 : (rSuite.getEndTime()-rSuite.getStartTime())/1000)).append(" seconds").toString(),Element.ALIGN_RIGHT));			

		summaryTable.setSpacingBefore(5.0f);       
		summaryTable.setSpacingAfter(6.0f);       
		summaryTable.setWidthPercentage(100f);
		document.add(summaryTable);
	}	
	
	
	
	/**
	 * Adds a block with the full text of systemError, or nothing when it is null.
	 */
	private void generateErrorReport() throws DocumentException{	
		
		if(systemError !=null){
			PdfPTable summaryTable = new PdfPTable(new float[] {1});
			summaryTable.addCell(getCellSpanSet(getHeadCell("This Report ended in middle due to ERROR."), 6));
			// isFailed is true, so even a SkipException is rendered with full stack traces here.
			String total = getThrowableText(this.systemError, "", true);
			PdfPCell pCell=getCell(total);				
			summaryTable.addCell(pCell);
			summaryTable.setSpacingBefore(5.0f);       
			summaryTable.setSpacingAfter(6.0f);       
			summaryTable.setWidthPercentage(100f);
			document.add(summaryTable);
		}
	}

	/**
	 * Adds one row per test method of the current set, linked to that method's detail section and
	 * coloured by its status.
	 */
	private void addMethodsSummary() throws DocumentException{
		PdfPTable methodDetailTable = new PdfPTable(new float[] {0.6f, 0.05f, 0.25f, 0.1f});

		methodDetailTable.addCell(getHeadCell("Test Class"));
		methodDetailTable.addCell(getHeadCell("Data sets"));
		methodDetailTable.addCell(getHeadCell("Start"));
		methodDetailTable.addCell(getHeadCell("Time (ms)"));


		// Rows follow the iteration order of this set of order numbers, and addMethodsDetailReport
		// iterates the same set, so the table and the detail sections appear in the same order.
		Set<Integer> orderNos = rSuite.getTestMethodOrderNos();
		int evenOdd=1;
		for(Integer orderNo : orderNos){
			PdfPCell c1 = null;
			PdfPCell c2 = null;
			PdfPCell c3 = null;
			PdfPCell c4 = null;
			ReportSuiteMethod raveTestMethod = rSuite.getTestMethod(orderNo);
			Color bgColor = null;
			
			// The guard skips building four log strings when INFO is disabled.
			if(LOGGER.isLoggable(Level.INFO)){

				LOGGER.log(Level.INFO, new StringBuilder("raveTestMethod.isPassed()=").append(raveTestMethod.getClassName()).toString());
				
				LOGGER.log(Level.INFO, new StringBuilder("raveTestMethod.isPassed()=").append(raveTestMethod.isPassed()).toString());
				LOGGER.log(Level.INFO, new StringBuilder("raveTestMethod.isFailed()=").append(raveTestMethod.isFailed()).toString());	
				LOGGER.log(Level.INFO, new StringBuilder("raveTestMethod.isSkipped()=").append(raveTestMethod.isSkipped()).toString());
			}	
			
			// Passed is tested first, so a method reporting more than one status takes the first
			// match in this order.
			if(raveTestMethod.isPassed()){
				bgColor = getEvenOddColor(evenOdd,passedEven,passedOdd);	
			} else if(raveTestMethod.isFailed()){
				bgColor = getEvenOddColor(evenOdd,failedEven,failedOdd);
			} else if(raveTestMethod.isSkipped()){
				bgColor = getEvenOddColor(evenOdd,skippedEven,skippedOdd);
			}
			
			// The Data sets column counts the method's configurations, one per data set run.
			c2 = getCell(raveTestMethod.getConfigurations().size(),bgColor, Element.ALIGN_LEFT);
			c3 = getCell(UtilRb.getDateFormated2(new java.util.Date(raveTestMethod.getStartTime())), bgColor, Element.ALIGN_RIGHT);
			// Unlike the set tables, the duration here is raw milliseconds without division.
			c4 = getCell(raveTestMethod.getEndTime()-raveTestMethod.getStartTime(),bgColor);
			

			// The set order number prefixes the test name so links stay distinct when the same
			// test appears in several sets; the detail anchor adds "_details".
			String reportSetName = rSuite.getOrderNo()+"_"+raveTestMethod.getTestName();
			Anchor anchor = new Anchor(reportSetName, textAnchorFontLarge);
			anchor.setReference("#"+rSuite.getOrderNo()+"_"+raveTestMethod.getTestName()+"_details");
			
			Paragraph paragraph= new Paragraph();
			paragraph.add(anchor);
			paragraph.setFont(textCellFont);
			c1 = new PdfPCell(paragraph);
			c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
			c1.setBorderColor(cellBorderColor);	
			c1.setBackgroundColor(bgColor);
			methodDetailTable.addCell(c1);
			methodDetailTable.addCell(c2);
			methodDetailTable.addCell(c3);
			methodDetailTable.addCell(c4);
			
			evenOdd++;
		}

		methodDetailTable.setSpacingBefore(5.0f);       
		methodDetailTable.setSpacingAfter(6.0f);       
		methodDetailTable.setWidthPercentage(100f);
		document.add(methodDetailTable);
		
	}
	
	/**
	 * Shows each status in both shades, Odd first, because first rows use the Odd shade.
	 */
	private void addLegend() throws DocumentException{
		PdfPTable legend = new PdfPTable(new float[] {0.15f, 0.17f,0.17f, 0.17f,0.17f, 0.17f});

		legend.addCell(getCellSpanSet(getHeadCell("Color Legend"), 6));

		legend.addCell(getCell("Passed (P)",passedOdd));
		legend.addCell(getCell("Passed (P)",passedEven));
		legend.addCell(getCell("Failed (F)",failedOdd));
		legend.addCell(getCell("Failed (F)",failedEven));
		legend.addCell(getCell("Skipped (S)",skippedOdd));
		legend.addCell(getCell("Skipped (S)",skippedEven));
		document.add(legend);
	}

	/**
	 * For every test method, adds a header with a back link and then, per configuration, a table
	 * of its parameters, any error text and its screenshots.
	 */
	private void addMethodsDetailReport()  throws DocumentException{
		
		Set<Integer> orderNos = rSuite.getTestMethodOrderNos();
		PdfPTable mathodsDetails=null;
		for(Integer orderNo : orderNos){
			// The header label doubles as the anchor that the method row links to, with "_details"
			// appended.
			ReportSuiteMethod raveTestMethod = rSuite.getTestMethod(orderNo);
			
			String targetAnchorLabel=rSuite.getOrderNo()+"_"+raveTestMethod.getTestName();
			String targetAnchorName = targetAnchorLabel+"_details";
			
			Font labelFont=headCellFont_1;
			String referenceAnchorLable="Goto TestSet Summary";
			String referenceAnchorName="#"+rSuite.getName();
			addTwoCellAnchorTable(targetAnchorLabel,
									labelFont,
									targetAnchorName,
									referenceAnchorLable,
									referenceAnchorName);
			List<ReportSuiteMethodConfiguration> testConfs = raveTestMethod.getConfigurations();
			for(ReportSuiteMethodConfiguration testConfigaration : testConfs){
				
				// One-column fallback, kept when a configuration has no parameters.
				mathodsDetails = new PdfPTable(1);
				List<Object> parameters = testConfigaration.getParameters();
				int prametersSize =parameters.size();
				boolean paramIsAnObject=false;
				Map<String, Object> namesAndVals=null;
				try{
					// a single non-String parameter is expanded into its named values
					if(prametersSize==1){
						Object obj = parameters.get(0);
						if(obj!=null){
							if(!(obj instanceof String)){
								paramIsAnObject=true;
								// A parameter that is not a DataObject throws ClassCastException,
								// caught below; paramIsAnObject is already true, but namesAndVals
								// stays null, so headers fall back to "Input n".
								namesAndVals = ((DataObject)obj).getParametersNamesAndVals();
								parameters= new ArrayList<>(namesAndVals.values());
								prametersSize = parameters.size();
							}							
						}																	
					}
				}catch(Exception e){
					LOGGER.log(Level.SEVERE, new StringBuilder("parameters.get(0)=").append(parameters.get(0)).toString(), e);
				}
				if(parameters!=null && prametersSize>0){
					// One column per parameter, so the header row and the value row each fill
					// exactly one table row.
					mathodsDetails = new PdfPTable(prametersSize);
					if(paramIsAnObject && namesAndVals!=null){
						// keySet and values come from the same unchanged map and iterate in the
						// same entry order, so each header sits above its value.
						Set<String> parmaNames = namesAndVals.keySet();
						for (String paramName : parmaNames){
							mathodsDetails.addCell(getHeadCell(paramName));
						}
					} else{
						// With three parameters the headers read "Input 1", "Input 2", "Input 3".
						int parmNo=1;
						for(int i = 1; i <= prametersSize; i++){
							mathodsDetails.addCell(getHeadCell(new StringBuilder().append("Input ").append(parmNo++).toString()));
						}
					}

					for(Object object : parameters){
						String string ="";
						if(object !=null){
							string=object.toString();
						}
						
						PdfPCell concell =getCell(string);
						
						// Failed is tested before passed here, the reverse of the method table's
						// order.
						if(testConfigaration.isFailed()){
							concell.setBackgroundColor(failedEven);
						}else if(testConfigaration.isPassed()) {
							concell.setBackgroundColor(passedEven);
						} else if(testConfigaration.isSkipped()){
							concell.setBackgroundColor(skippedEven);
						}
						mathodsDetails.addCell(concell);
					}
				}
				
				
				// A blank row spanning all columns separates values from the error and screenshot
				// rows.
				addSpace(mathodsDetails,prametersSize);
				Paragraph paragraph= new Paragraph();
				
					Throwable throwable = testConfigaration.getThrowable();
					if(throwable!=null){
						// Any throwable, including that of a skipped configuration, sets
						// errorsExist and so renames the file.
						addErrorCell(mathodsDetails,parameters,throwable, testConfigaration.isFailed());
					}
				
				
				List<String> screenShots = testConfigaration.getScreenShots();
				Image image=null;
				// Each screenshot path becomes its own full-width row; paths that cannot be loaded
				// are left out.
				for(String screenShot:screenShots){
					addScreenShotCell(raveTestMethod, mathodsDetails,
							paragraph, prametersSize, screenShot, image, "Screen Shot");
				}
				
				
				String errorScreenShot = testConfigaration.getFailedScreenShot();					
				if(errorScreenShot!=null){
					// The post-failure screenshot is added after the regular ones, so it is always
					// last.
					addScreenShotCell(raveTestMethod, mathodsDetails,
							paragraph, prametersSize, errorScreenShot, image, "Screen Shot Taken After Test Fail, is below");
				}

				
				mathodsDetails.setSpacingBefore(5.0f);       
				mathodsDetails.setSpacingAfter(6.0f);       
				mathodsDetails.setWidthPercentage(100f);
				document.add(mathodsDetails);	
			}
		}
	}

	/**
	 * Adds a borderless two-column row: a named anchor label on the left and a right-aligned link
	 * to another anchor on the right.
	 */
	private void addTwoCellAnchorTable(String targetAnchorLabel,Font labelFont,
			String targetAnchorName, String referenceAnchorLable,
			String referenceAnchorName) throws DocumentException {
		PdfPTable acTable = new PdfPTable(2);
		
		Anchor anchorTarget = new Anchor(targetAnchorLabel, labelFont );
		anchorTarget.setName(targetAnchorName);

		Paragraph targetParagraph = new Paragraph();
		targetParagraph.add(anchorTarget);
		
		// This changes the shared textAnchorFont field, so every back link is drawn with the same
		// font object.
		textAnchorFont.setStyle(Font.UNDERLINE);
		Anchor anchor = new Anchor(referenceAnchorLable, 
				textAnchorFont);
		anchor.setReference(referenceAnchorName);

		Paragraph paragraph= new Paragraph();
		paragraph.setAlignment(Element.ALIGN_RIGHT);
		paragraph.add(anchor);
		paragraph.setFont(textCellFont);


		PdfPCell c1 = new PdfPCell(targetParagraph);
		PdfPCell c2 = new PdfPCell(paragraph);

		c2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		c2.setVerticalAlignment(Element.ALIGN_BOTTOM);
		c1.setBorderColor(Color.white);	
		c1.setHorizontalAlignment(Element.ALIGN_LEFT);
		c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
		c2.setBorderColor(Color.white);		

		// The label takes 80 percent of the width and the link 20 percent.
		acTable.setWidths(new float[]{ 80f, 20f });
		acTable.addCell(c1);
		acTable.addCell(c2);
		acTable.setSpacingBefore(0.0f);       
		acTable.setSpacingAfter(0.0f);       
		acTable.setWidthPercentage(100f);

		document.add(acTable);
	}

	
	/**
	 * Loads a screenshot file and, on success, appends three spacer rows and a full-width cell
	 * holding the test URL above the scaled image; on load failure it only logs.
	 */
	private void addScreenShotCell(ReportSuiteMethod raveTest,
			PdfPTable mathodsDetails, Paragraph paragraph, int prametersSize,
			String screenShot,Image image, String paragraphName) {
		if(screenShot!=null){
			boolean screeShotError=false;
			try {
				 // Assigns the parameter locally; callers pass null, so nothing leaks between
				 // screenshots.
				 image= Image.getInstance(screenShot);
			} catch (BadElementException | IOException e) {
				LOGGER.log(Level.INFO, "Unable to get the image of snap shot from local disk.", e);
				screeShotError=true;
			}
			if(!screeShotError){
				addSpace(mathodsDetails, prametersSize);
				addSpace(mathodsDetails, prametersSize);
				addSpace(mathodsDetails, prametersSize);
				
				
				PdfPTable screenShotTable = new PdfPTable(1);
				
				// The URL comes from the test method, so every screenshot of a method shows the
				// same URL.
				Paragraph p = new Paragraph(raveTest.getTestUrl(), textCellSmallFont );
								
				PdfPCell urlcell = new PdfPCell(p);
				urlcell.setBorderWidth(1);
				urlcell.setPadding(5);
				urlcell.setBorderColor(Color.blue);

				
				
				image.setAlignment(Image.LEFT);
				// The true flag scales the image to fit the cell width.
				PdfPCell imageCell = new PdfPCell(image,true);
				imageCell.setBorderWidth(1);
				imageCell.setPadding(3);
				imageCell.setBorderColor(Color.red);
				
				
				screenShotTable.addCell(urlcell);
				addSpace(screenShotTable, 1);
				screenShotTable.addCell(imageCell);
				screenShotTable.setSpacingBefore(0.0f);       
				screenShotTable.setSpacingAfter(0.0f);       
				screenShotTable.setWidthPercentage(100f);
				PdfPCell cell3 = new PdfPCell(new Phrase("Cell 3"));
				// addElement switches the cell to composite mode, in which iText ignores the
				// phrase given to the constructor.
				cell3.addElement(screenShotTable);
				// Spanning the parameter count makes the screenshot fill one whole row of the
				// detail table.
				cell3.setColspan(prametersSize);
				cell3.setBorderColor(Color.red);
				mathodsDetails.addCell(cell3);
			}
		}
	}
	
	/**
	 * Adds a full-width cell with the throwable's text, red-bordered for failures and in the
	 * skipped shade otherwise, and marks the report as failed.
	 */
	private void addErrorCell(PdfPTable mathodsDetails,
			List<Object> parameters, Throwable throwable, boolean isFailed) {
		errorsExist=true;
		String total2 = getThrowableText(throwable, "", isFailed);
		PdfPCell pCell=getCell(total2);
		
		if(isFailed){
			pCell.setBorderColor(Color.red);
		} else{
			pCell.setBorderColor(skippedOdd);
		}

		pCell.setBorderWidth(2);
		pCell.setPadding(3);
		pCell.setBackgroundColor(Color.white);
		// The span equals the parameter count so the cell fills a whole row.
		pCell.setColspan(parameters.size());
		mathodsDetails.addCell(pCell);
	}

	/**
	 * Adds a one-column table holding an empty white-bordered cell, used as vertical space between
	 * document blocks.
	 */
	private void addSpace() throws DocumentException{

		PdfPTable legend = new PdfPTable(new float[] {1.0f});
		Paragraph paragraph22=new Paragraph();
		PdfPCell c111 = new PdfPCell(paragraph22);
		c111.setHorizontalAlignment(Element.ALIGN_LEFT);
		c111.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c111.setBorderColor(Color.white);
		legend.addCell(c111);
		document.add(legend);
	}
	
	/**
	 * Adds an empty row spanning colspan columns; callers pass the table's column count so the
	 * next cell starts a fresh row.
	 */
	private void addSpace(PdfPTable mathodsDetails, int colspan){

		Paragraph paragraph22=new Paragraph();
		PdfPCell c111 = new PdfPCell(paragraph22);
		c111.setColspan(colspan);
		c111.setHorizontalAlignment(Element.ALIGN_LEFT);
		c111.setVerticalAlignment(Element.ALIGN_MIDDLE);
		c111.setBorderColor(Color.white);
		mathodsDetails.addCell(c111);
	}

	/**
	 * Non-failed SkipExceptions get a one-line "class : message"; everything else gets the main
	 * exception, each cause in turn and the top level's suppressed exceptions, each with its stack
	 * trace.
	 */
	private String getThrowableText(Throwable throwable2,String total, boolean isFailed){
		if(!isFailed){
			if(throwable2 instanceof SkipException){
				total =new StringBuilder(total).append(throwable2.getClass()).toString();
				total =new StringBuilder(total).append(" : ").append(throwable2.getMessage()).toString();
				total =new StringBuilder(total).append("\n").toString();
				
				return total;
			}
		}
		
		
		total= getThrowableMessage(throwable2, total, "Main Exception : ");			
		Throwable tr=throwable2.getCause();
		// For A caused by B caused by C: trFinal starts at B and is printed, then moves to C and
		// is printed, and the loop ends when tr becomes null, so each cause is printed once.
		Throwable trFinal =tr;

		while( tr != null){
			total= getThrowableMessage(trFinal, total, "Caused By : ");
			tr = tr.getCause();
			if(tr!=null){
				trFinal =tr;
			}
		}

		// Only the top throwable's suppressed list is read; causes' suppressed exceptions are not
		// included.
		Throwable[] supressed = throwable2.getSuppressed();
		for(Throwable suppressed : supressed){
			total= getThrowableMessage(suppressed, total, "Suppressed : ");
		}

		return total;
	} 

	/**
	 * Appends "prefix class : message" and then one indented line per stack frame; a null
	 * throwable returns total unchanged.
	 */
	private String getThrowableMessage(Throwable tr,String total,String exceptionType){
		String space="      ";
		if( tr != null){
			total =new StringBuilder(total).append(exceptionType).append(tr.getClass()).toString();
			total =new StringBuilder(total).append(" : ").append(tr.getMessage()).append("\n").toString();
			for(StackTraceElement stackTraceElement : tr.getStackTrace()){
				total =new StringBuilder(total).append(space).append(stackTraceElement.
					toString()).append("\n").toString();
			}
			return total;
		}
		return total;
	}

	/**
	 * Row 1 returns the odd colour and row 2 the even one.
	 */
	private Color getEvenOddColor(int evenOdd,Color even,Color odd){
		Color color=null;
		if(evenOdd%2==0){
			color=even;
		} else{
			color=odd;
		}
		return color;
	}
	
	/**
	 * Sets the span on the given cell and returns it, so it can be nested inside addCell calls.
	 */
	private PdfPCell getCellSpanSet(PdfPCell pCell,Integer colSpan){
		pCell.setColspan(colSpan);
		return pCell;
	}

	
	private PdfPCell getHeadCell(String cellText){
		return getHeadCell(cellText, headCellFont, headBgColor);
	}
	
	/**
	 * Header cells share the thin white border and vertical centring of data cells but use the
	 * header font and background.
	 */
	private PdfPCell getHeadCell(String cellText,Font font,Color bgColor){
		PdfPCell cell = new PdfPCell(new Paragraph(cellText, font));
		cell.setBorderColor(cellBorderColor);
		cell.setBorderWidth(borderWidth);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBackgroundColor(bgColor);
		return cell;
	}

	/**
	 * These overloads differ only in their defaults: background cellBgColor unless given, left
	 * alignment for text, and right alignment for the Long variant.
	 */
	private PdfPCell getCell(String cellText) {
		return addCell(cellText, textCellFont, cellBgColor, Element.ALIGN_LEFT);
	}

	private PdfPCell getCell(String cellText, int alignment) {
		return addCell(cellText, textCellFont, cellBgColor, alignment);
	}
	
	private PdfPCell getCell(Long cellText,Color bgColor) {
		return addCell(cellText.toString(), textCellFont, bgColor, Element.ALIGN_RIGHT);
	}
	
	private PdfPCell getCell(String cellText,Color bgColor) {
		return addCell(cellText, textCellFont, bgColor, Element.ALIGN_LEFT);
	}
	
	private PdfPCell getCell(Integer cellText,Color bgColor, int alignment) {
		return addCell(cellText.toString(), textCellFont, bgColor, alignment);
	}
	
	private PdfPCell getCell(String cellText,Color bgColor, int alignment) {
		return addCell(cellText, textCellFont,bgColor, alignment);
	}


	/**
	 * Alignment is one of the iText Element constants. It is applied to both the paragraph and the
	 * cell.
	 */
	private PdfPCell addCell(String cellText,Font font,Color bgColor, int alignment) {
		Paragraph p = new Paragraph(cellText, font );
		p.setAlignment(alignment);
		PdfPCell cell = new PdfPCell(p);
		cell.setBorderColor(cellBorderColor);
		cell.setBorderWidth(borderWidth);
		cell.setBackgroundColor(bgColor);	
		cell.setHorizontalAlignment(alignment);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		return cell;
	}
	
	
	
	/**
	 * Read and written from outside; systemError must be set before generateSuitesReport for the
	 * error block to appear.
	 */
	public Throwable getSystemError() {
		return systemError;
	}

	public void setSystemError(Throwable throwable) {
		this.systemError =throwable;
	}
	
	/**
	 * Blue italic 6pt Helvetica with no underline, used for links inside table rows.
	 */
	private Font getTextAnchorFontLarge() {
		Font textAnchorFont = FontFactory.getFont("Helvetica", 6, Font.ITALIC, new Color( 0, 0, 255 ));
		return textAnchorFont;
	}

	/**
	 * Same as the large variant but underlined, used for the "Goto ..." back links.
	 */
	private Font getTextAnchorFont() {
		Font textAnchorFont = FontFactory.getFont("Helvetica", 6, Font.ITALIC, new Color( 0, 0, 255));
		textAnchorFont.setStyle(Font.UNDERLINE);
		return textAnchorFont;
	}
	
	/**
	 * After a run, this is the last set written, or null if the run had no sets.
	 */
	public ReportSuite getReportSuite(){
		return rSuite;
	}
	
	/**
	 * Deletes every regular .png file in the output directory of the last set written; I/O errors
	 * are only logged, and the outer catch also covers a null rSuite when the run had no sets.
	 */
	private void deleteImages() {
		try {
			String outPutDirectory = rSuite.getOuputDirectory();
			try (DirectoryStream<Path> directoryStream =Files.newDirectoryStream(Paths.get(outPutDirectory))) {
			    for (Path path : directoryStream) {
			        if(Files.isRegularFile(path) && path.toString().endsWith(".png")){
			        	Files.delete(path);
			        }
			    }
			} catch (IOException ex) {
				LOGGER.log(Level.INFO, "Unable to Delete images.", ex);		
			}
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Unable to Delete images.", e);
		}
	}

	/**
	 * Adds a bold 8pt heading paragraph, turning a DocumentException into an unchecked exception
	 * after logging it.
	 */
	private void addHeading_Main_2(String headdingName) {
		Paragraph p = new Paragraph(headdingName, FontFactory.getFont("Helvetica", 8, Font.BOLD,  new Color( 102, 57, 1 )));
		
		try {
			document.add(p);
		} catch (DocumentException e) {
			LOGGER.log(Level.SEVERE, "Unable to add page to the pdf document.", e);	
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Same as the one-argument heading, but with a caller-chosen font size.
	 */
	@SuppressWarnings("unused")
	private void addHeading_Main_2(String headdingName, int size) {
		Paragraph p = new Paragraph(headdingName, FontFactory.getFont("Helvetica", size, Font.BOLD,  new Color( 102, 57, 1 )));
		
		try {
			document.add(p);
		} catch (DocumentException e) {
			LOGGER.log(Level.SEVERE, "Unable to add page to the pdf document.", e);	
			throw new RuntimeException(e);
		}
	}
		
}
