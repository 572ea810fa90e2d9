package org.vallanex.setng.fw.sets;

import static org.testng.Assert.assertFalse;

import java.io.File;

import org.testng.annotations.DataProvider;
import org.testng.annotations.Test;
import org.vallanex.setng.fw.api.tests.BaseTest;
import org.vallanex.setng.fw.core.data.excel.ExcelUtil;

/** One invocation per row of the People sheet of the workbook that the caller names. */
public class PersonTest extends BaseTest {

	public static volatile File workbook;

	@DataProvider(name = "people")
	public Object[][] people() throws Exception {
		return ExcelUtil.getDataObjects(workbook, "People", Person.class).stream()
				.map(person -> new Object[] { person }).toArray(Object[][]::new);
	}

	@Test(dataProvider = "people")
	public void person(Person person) {
		assertFalse(person.city.isEmpty());
	}
}
