package org.vallanex.setng.fw.core.data.excel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.vallanex.setng.fw.core.data.modal.DataObject;
import org.vallanex.util.ReflectUtilFW;

public class ExcelUtil
{
	public DataObject<?> getDataObject(URL url, DataObject<?> employeeDataObject)
	{
		return null;
	}
	
	/**
	 * Builds one dataObjectClass instance per data row. Row 0 supplies the field names.
	 */
	@SuppressWarnings(value = "all")
	public static ArrayList<DataObject<?>> getDataObjects(File excelFile, 
			String sheetName, Class<? extends DataObject<?>> dataObjectClass) throws IOException
	{
		ArrayList<DataObject<?>> dataObjects = new ArrayList<DataObject<?>>();
		try(FileInputStream inputStream = new FileInputStream(excelFile))
		{
			Workbook workbook = null;
			// The extension starts at the last dot and is compared in lower case, so "a.v2.XLSX"
			// gives ".xlsx".
			String fileExtensionName= excelFile.getName().substring(Math.max(0, excelFile.getName().lastIndexOf("."))).toLowerCase();
			
			if(fileExtensionName.equals(".xlsx"))
			{
				workbook = new XSSFWorkbook(inputStream);
			}
			else if(fileExtensionName.equals(".xls"))
			{
				workbook = new HSSFWorkbook(inputStream);
			}
			else
				{ throw new IOException("Not an .xlsx or .xls workbook: " + excelFile); }
			Sheet sheet = workbook.getSheet(sheetName);
			// With rows 0 to 5 this gives 5, so the loop reads rows 1 to 5.
			int rowCount = (sheet.getLastRowNum()-sheet.getFirstRowNum());

			// Cells are read as they are shown, so numbers and dates give text, and a blank gives "".
			DataFormatter formatter = new DataFormatter();
			// the first row holds the field names
			ArrayList<String> cols = new ArrayList<String>();
			Row row = sheet.getRow(0);
			for(int j=0; j<row.getLastCellNum(); ++j)
				cols.add(formatter.formatCellValue(row.getCell(j)));
			
			for(int i=1; i<(rowCount+1); ++i) 
			{
				row = sheet.getRow(i);
				// an empty row holds no data
				if(row == null)
					continue;
				DataObject obj = ReflectUtilFW.getOject(dataObjectClass);
				for(int j=0; j<row.getLastCellNum(); ++j) 
				{
					String fieldVal = formatter.formatCellValue(row.getCell(j)); 
					// The header text in column j must name a field of dataObjectClass.
					ReflectUtilFW.setFieldValue(obj, cols.get(j), fieldVal);
				}
				dataObjects.add(obj);
			}
			workbook.close();
		} 
		catch(IOException e)
			{ throw e; }
		
		return dataObjects;
	}
}
