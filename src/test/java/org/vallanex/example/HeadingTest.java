/*
 * Checks that the greeter page's heading reads "Greeter". In ExampleSet it depends on TitleTest.
 */
package org.vallanex.example;

import org.testng.Assert;
import org.testng.annotations.Test;
import org.vallanex.setng.fw.api.tests.BaseTest;

public class HeadingTest extends BaseTest {

	@Test
	public void heading() {
		Assert.assertEquals(page(GreeterPage.class).heading.getText(), "Greeter");
	}
}
