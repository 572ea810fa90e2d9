/*
 * Ends the browser's session on the node directly over HTTP, checks that the node answered 200,
 * then fails with a fixed message that RemoteNodeTest expects in the report.
 */
package org.vallanex.setng.fw.sets;

import java.net.HttpURLConnection;
import java.net.URL;

import org.openqa.selenium.remote.HttpCommandExecutor;
import org.openqa.selenium.remote.RemoteWebDriver;
import org.testng.Assert;
import org.testng.annotations.Test;
import org.vallanex.setng.fw.api.tests.BaseTest;
import org.vallanex.setng.fw.core.util.UtilSe;

/** Ends its browser's session on the node behind the driver's back, then fails. */
public class DeadSessionTest extends BaseTest {

	@Test
	public void dieThenFail() throws Exception {
		ElementsPage page = page(ElementsPage.class);
		page.navigateHome();
		RemoteWebDriver driver = (RemoteWebDriver) UtilSe.getWebDriver(page.heading);
		URL hub = ((HttpCommandExecutor) driver.getCommandExecutor()).getAddressOfRemoteServer();
		// The node address comes from the driver's command executor, so the DELETE reaches the
		// same node that owns the session.
		HttpURLConnection delete = (HttpURLConnection) new URL(hub + "/session/" + driver.getSessionId()).openConnection();
		delete.setRequestMethod("DELETE");
		Assert.assertEquals(delete.getResponseCode(), 200);
		Assert.fail("failed after the session died");
	}
}
