package org.vallanex.setng.fw.sets;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import org.openqa.selenium.WebDriver;
import org.testng.annotations.Test;
import org.vallanex.setng.fw.api.tests.BaseTest;
import org.vallanex.setng.fw.core.pom.page.WebPageUtilMethods;
import org.vallanex.setng.fw.core.util.UtilSe;

/** WebPageUtilMethods on the page's own locators. */
public class UtilMethodsTest extends BaseTest {

	@Test
	public void useUtilMethods() throws Exception {
		ElementsPage page = page(ElementsPage.class);
		page.navigateHome();
		WebDriver driver = UtilSe.getWebDriver(page.heading);

		new WebPageUtilMethods(driver, page.text).type("typed");
		assertEquals(page.text.getAttributeValue("value"), "typed");
		assertEquals(new WebPageUtilMethods(driver, page.heading).getText(), "Elements");
		new WebPageUtilMethods(driver, page.button).click();
		assertEquals(page.out.getText(), "clicked");
		assertTrue(new WebPageUtilMethods(driver, page.button).isDisplayed());

		WebPageUtilMethods check = new WebPageUtilMethods(driver, page.check);
		check.checkCheckBox();
		assertEquals(page.check.getAttributeValue("checked"), "true");
		check.unCheckCheckBox();
		assertEquals(page.check.getAttributeValue("checked"), "");

		new WebPageUtilMethods(driver, page.radios).selectRadio("r2");
		assertEquals(page.secondRadio.getAttributeValue("checked"), "true");
		WebPageUtilMethods select = new WebPageUtilMethods(driver, page.select);
		select.selectFromDropDown("b");
		assertEquals(page.script("return document.getElementsByName('selectName')[0].value"), "b");
		select.selectFromDropDownByVisibleText("Alpha");
		assertEquals(page.script("return document.getElementsByName('selectName')[0].value"), "a");
	}
}
