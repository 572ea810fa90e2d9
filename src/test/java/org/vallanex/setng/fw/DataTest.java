/*
 * JUnit checks of reading workbooks into data objects. A full PeopleSet run feeds rows from an
 * .xlsx file into a data-provider test and its report. Direct ExcelUtil calls cover an old .xls
 * file, cells of mixed type and empty rows, and a header naming no Person field.
 */
package org.vallanex.setng.fw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.vallanex.setng.fw.core.data.excel.ExcelUtil;
import org.vallanex.setng.fw.core.data.modal.DataObject;
import org.vallanex.setng.fw.sets.PeopleSet;
import org.vallanex.setng.fw.sets.Person;
import org.vallanex.setng.fw.sets.PersonTest;

/** Job 12: test data from a workbook, into a @DataProvider test and the report. */
public class DataTest {

	/**
	 * Builds a sheet named People whose rows each hold two cells taken pairwise from cells, writes
	 * it under target and closes the workbook. Six values give 3 rows, and an odd trailing value
	 * is dropped by the integer division.
	 */
	private static File workbook(Workbook workbook, String fileName, String... cells) throws Exception {
		Sheet sheet = workbook.createSheet("People");
		for (int row = 0; row < cells.length / 2; row++) {
			Row line = sheet.createRow(row);
			line.createCell(0).setCellValue(cells[row * 2]);
			line.createCell(1).setCellValue(cells[row * 2 + 1]);
		}
		File file = new File("target", fileName);
		try (FileOutputStream out = new FileOutputStream(file)) {
			workbook.write(out);
		}
		workbook.close();
		return file;
	}

	@Test
	public void rowsBecomeDataObjectsShownByColumnName() throws Exception {
		// A header row of name and city, then two data rows. The file is set on PersonTest's
		// static field before the run starts.
		PersonTest.workbook = workbook(new XSSFWorkbook(), "people.xlsx", "name", "city", "Ada", "London", "Alan", "Wilmslow");
		String text = Runs.text(Runs.report(PeopleSet.class, "-B", "HTMLUNITDRIVER", "-sets", "PeopleSet"));
		// One test with two invocations that both pass, shown as 2 of 2.
		assertTrue(text, text.contains("Total:1, Passed:1, Failed:0, Skipped:0") && text.contains("2 of 2"));
		// The report shows the values city first, then name, such as London Ada.
		assertTrue(text, text.contains("city name\nLondon Ada") && text.contains("Wilmslow Alan"));
	}

	@Test
	public void oldWorkbooksAndColumnsThatNameNoField() throws Exception {
		// The columns are in city, name order here, yet the values land in the fields their
		// headers name.
		List<DataObject<?>> people = ExcelUtil.getDataObjects(
				workbook(new HSSFWorkbook(), "people.xls", "city", "name", "Paris", "Marie"), "People", Person.class);
		assertEquals(1, people.size());
		Map<String, Object> values = people.get(0).getParametersNamesAndVals();
		assertEquals("Marie", values.get("name"));
		assertEquals("Paris", values.get("city"));
		assertTrue(people.get(0).getParameters().containsAll(List.of("Marie", "Paris")));
		// toString lists name before city, whatever the sheet's column order.
		assertEquals("{name : Marie}{city : Paris}", people.get(0).toString());
		// Numbers, blanks and empty rows, in a file whose name has two dots and an upper-case extension.
		Workbook mixed = new XSSFWorkbook();
		Sheet sheet = mixed.createSheet("People");
		sheet.createRow(0).createCell(0).setCellValue("name");
		sheet.getRow(0).createCell(1).setCellValue("city");
		// The numeric cell 42 comes back as the text 42.
		sheet.createRow(1).createCell(0).setCellValue(42);
		sheet.getRow(1).createCell(1).setCellValue("Oslo");
		// Row 2 is never created and row 3 holds only a city. The empty row is skipped, and the
		// missing name becomes an empty value.
		sheet.createRow(3).createCell(1).setCellValue("Rome");
		// A name with two dots and an upper-case XLSX extension must still be read as a workbook.
		File file = new File("target", "people.v2.XLSX");
		try (FileOutputStream out = new FileOutputStream(file)) {
			mixed.write(out);
		}
		mixed.close();
		people = ExcelUtil.getDataObjects(file, "People", Person.class);
		assertEquals("{name : 42}{city : Oslo}", people.get(0).toString());
		assertEquals("{name : }{city : Rome}", people.get(1).toString());
		assertEquals(2, people.size());
		try {
			// age names no Person field, and the refusal carries NoSuchFieldException as its
			// cause.
			ExcelUtil.getDataObjects(workbook(new XSSFWorkbook(), "ages.xlsx", "name", "age", "Ada", "36"), "People",
					Person.class);
			fail("a column that names no field was accepted");
		} catch (RuntimeException refused) {
			assertTrue(refused.getCause() instanceof NoSuchFieldException);
		}
	}
}
