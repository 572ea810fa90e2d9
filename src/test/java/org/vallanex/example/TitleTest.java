package org.vallanex.example;

import org.testng.Assert;
import org.testng.annotations.Test;
import org.vallanex.setng.fw.api.tests.BaseTest;

/**
 * Fails on purpose, so the test that depends on it is skipped.
 */
public class TitleTest extends BaseTest {

	@Test
	public void title() {
		Assert.assertEquals(page(GreeterPage.class).getTitle(), "Another Title");
	}
}
