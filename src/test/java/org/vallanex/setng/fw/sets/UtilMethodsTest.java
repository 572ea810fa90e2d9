/*
 * Runs one page-object test against ElementsPage through the element helpers: typing, reading
 * text, clicking, check boxes, radio and drop-down selection, finding a list item by text, and
 * JavaScript key entry. Each helper call is followed by an assertion on the state of the element
 * it acted on. The two annotated fields are used only for their FindBy annotations, which are read
 * by reflection to build locators for the JavaScript calls.
 */
package org.vallanex.setng.fw.sets;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.support.FindBy;
import org.openqa.selenium.support.How;
import org.testng.annotations.Test;
import org.vallanex.setng.fw.api.tests.BaseTest;
import org.vallanex.setng.fw.api.pom.htmelements.HtmlElement;
import org.vallanex.setng.fw.core.pom.page.WebPageUtil;
import org.vallanex.setng.fw.core.pom.page.WebPageUtil.ListElementFindBy;
import org.vallanex.setng.fw.core.pom.page.WebPageUtil.WebElementMethod;
import org.vallanex.setng.fw.core.pom.page.WebPageUtilMethods;
import org.vallanex.setng.fw.core.tests.com.js.AtFindBy;
import org.vallanex.setng.fw.core.tests.com.js.JsExecutor;
import org.vallanex.setng.fw.core.tests.com.js.JsMethods;
import org.vallanex.setng.fw.core.util.UtilSe;

/** WebPageUtilMethods on the page's own locators. */
public class UtilMethodsTest extends BaseTest {

	@FindBy(css = "#second")
	private Object byCss;

	/**
	 * Targets the same element as byCss, using How.ID, so both locator styles are tried on the
	 * field with id second.
	 */
	@FindBy(how = How.ID, using = "second")
	private Object byId;

	/**
	 * Reads the FindBy of the named field of this class; a misspelled name throws
	 * NoSuchFieldException, and a field without the annotation passes null to AtFindBy.
	 */
	private static AtFindBy locator(String field) throws Exception {
		return new AtFindBy(UtilMethodsTest.class.getDeclaredField(field).getAnnotation(FindBy.class));
	}

	@Test
	public void useUtilMethods() throws Exception {
		ElementsPage page = page(ElementsPage.class);
		page.navigateHome();
		// The driver is obtained from the heading element and shared by every helper below.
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
		// After unchecking, the attribute is expected to read as an empty string, not null.
		assertEquals(page.check.getAttributeValue("checked"), "");

		new WebPageUtilMethods(driver, page.radios).selectRadio("r2");
		assertEquals(page.secondRadio.getAttributeValue("checked"), "true");
		WebPageUtilMethods select = new WebPageUtilMethods(driver, page.select);
		select.selectFromDropDown("b");
		// The chosen value is read back through a script using the name attribute; value b is
		// selected directly, then visible text Alpha should leave value a.
		assertEquals(page.script("return document.getElementsByName('selectName')[0].value"), "b");
		select.selectFromDropDownByVisibleText("Alpha");
		assertEquals(page.script("return document.getElementsByName('selectName')[0].value"), "a");

		HtmlElement items = HtmlElement.byXpath("//li");
		// Searching for Beta returns Beta two, so the item is not matched by exact equality.
		assertEquals(new WebPageUtil().elementInListWithTextAndDo(driver, items, "Beta", WebElementMethod.getText, true),
				"Beta two");
		// No list item has the text Gamma, so the lookup must throw a RuntimeException whose
		// message names the missing text.
		RuntimeException none = expectThrows(RuntimeException.class, () -> WebPageUtil.findElementsWaitUntilAbilityAndDo(
				driver, items, ListElementFindBy.text, "Gamma", WebElementMethod.click));
		assertTrue(none.getMessage().contains("Gamma"), none.getMessage());

		JsExecutor.jsEnterKeys(locator("byCss"), driver, "by css");
		assertEquals(page.second.getAttributeValue("value"), "by css");
		// The apostrophe in O'Brien checks that the text reaches the field unchanged through the
		// JavaScript call.
		JsMethods.getElementId.jsEnterKeys(locator("byId"), driver, "O'Brien");
		assertEquals(page.second.getAttributeValue("value"), "O'Brien");
	}
}
