/*
 * Exercises each element type's action on elements.html and checks the outcome by reading
 * attributes, element text or the result of a script. The steps run in one browser and some depend
 * on earlier ones, such as reading "out" after a click.
 */
package org.vallanex.setng.fw.sets;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import org.testng.annotations.Test;
import org.vallanex.setng.fw.api.tests.BaseTest;

/** Each element kind's own action on the live page. */
public class ElementActionsTest extends BaseTest {

	@Test
	public void act() throws Exception {
		ElementsPage page = page(ElementsPage.class);
		page.navigateHome();
		assertEquals(page.heading.getText(), "Elements");
		assertEquals(page.headingByName.getText(), "Elements");
		assertEquals(page.font.getText(), "Red text");

		page.text.setText("abc");
		assertEquals(page.text.getAttributeValue("value"), "abc");
		page.text.clearText().setText("xyz");
		assertEquals(page.text.getAttributeValue("value"), "xyz");

		page.button.click();
		assertEquals(page.out.getText(), "clicked");
		assertTrue(page.anchor.getHref().endsWith("#anchored"), page.anchor.getHref());
		assertEquals(page.anchor.getText(), "Anchor text");
		page.anchorByHref.click();
		assertEquals(page.out.getText(), "anchored");

		page.check.check();
		// A second check() leaves the box checked rather than toggling it.
		page.check.check();
		assertEquals(page.check.getAttributeValue("checked"), "true");
		page.check.unCheck();
		// After unCheck the checked attribute reads as an empty string.
		assertEquals(page.check.getAttributeValue("checked"), "");
		// Index 1 selects the second of the boxes named many, so the script reads false,true.
		page.many.check(1);
		assertEquals(page.script("var boxes = document.getElementsByName('many'); return boxes[0].checked + ',' + boxes[1].checked"),
				"false,true");

		// The first try meets a replaced field, the second types once.
		page.once.setText("a");
		// Selenium returns whole script numbers as Long, hence 1L.
		assertEquals(page.script("return window.keys"), 1L);

		page.select.selectByValue("b");
		assertEquals(page.script("return document.getElementsByName('selectName')[0].value"), "b");
		// The option whose text is Alpha has the value a.
		page.select.selectByVisibleText("Alpha");
		assertEquals(page.script("return document.getElementsByName('selectName')[0].value"), "a");
		page.radios.selectByValue("r2");
		assertEquals(page.secondRadio.getAttributeValue("checked"), "true");

		assertEquals(page.div.getText(), "Div text");
		// verifyNoText is false while the div has text and, after clearText on area, true.
		assertFalse(page.div.verifyNoText());
		page.div.click();
		assertEquals(page.div.getText(), "div clicked");
		page.area.setText("note");
		assertEquals(page.area.getAttributeValue("value"), "note");
		page.area.clearText();
		assertTrue(page.area.verifyNoText());

		assertTrue(page.image.getUrl().endsWith("pixel.svg"), page.image.getUrl());
		assertEquals(page.imageBySrc.getAlt(), "A pixel");
	}
}
