/*
 * Drives the greeter page: it opens home, types Ada, clicks greet and expects the greeting "Hello,
 * Ada!".
 */
package org.vallanex.example;

import org.testng.Assert;
import org.testng.annotations.Test;
import org.vallanex.setng.fw.api.tests.BaseTest;

public class GreetTest extends BaseTest {

	@Test
	public void greet() throws Exception {
		GreeterPage greeter = page(GreeterPage.class);
		greeter.navigateHome();
		greeter.name.setText("Ada");
		greeter.greet.click();
		Assert.assertEquals(greeter.greeting.getText(), "Hello, Ada!");
	}
}
