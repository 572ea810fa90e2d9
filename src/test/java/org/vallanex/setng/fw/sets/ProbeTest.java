package org.vallanex.setng.fw.sets;

import java.net.URL;
import java.util.concurrent.TimeUnit;

import org.testng.annotations.Test;
import org.vallanex.setng.fw.api.pom.htmelements.Heading;
import org.vallanex.setng.fw.api.pom.page.BasePage;
import org.vallanex.setng.fw.api.tests.BaseTest;
import org.vallanex.setng.fw.core.util.UtilSe;

/**
 * Measures the pause before an element action and the wait for a missing element, then opens a
 * page that loads slower than the page-load timeout.
 */
public class ProbeTest extends BaseTest {

	public static volatile long pauseMillis;
	public static volatile long waitMillis;

	public static class ProbePage extends BasePage {
		public Heading heading = Heading.byId("heading");
		public Heading missing = Heading.byId("missing");
	}

	@Test
	public void probe() throws Exception {
		ProbePage page = page(ProbePage.class);
		page.navigateHome();
		long start = System.currentTimeMillis();
		page.heading.getText();
		pauseMillis = System.currentTimeMillis() - start;
		start = System.currentTimeMillis();
		try {
			page.missing.getText();
		} catch (RuntimeException e) {
			waitMillis = System.currentTimeMillis() - start;
		}
		UtilSe.getWebDriver(page.heading).manage().timeouts().pageLoadTimeout(300, TimeUnit.MILLISECONDS);
		page.navigate(new URL(getUrl() + "slow"));
	}
}
