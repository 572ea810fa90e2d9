package org.vallanex.setng.fw.core.util;

import com.google.common.base.Function;

import java.awt.AWTException;
import java.awt.HeadlessException;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipException;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.vallanex.setng.fw.api.pom.page.BasePage;
import org.vallanex.setng.fw.api.pom.win.AlertPopup;
import org.vallanex.setng.fw.core.pom.htmelements.FwWebDriverHolderClass;
import org.vallanex.setng.fw.core.util.log.LogUtil;
import org.vallanex.util.ReflectUtilFW;
import org.vallanex.util.UtilRb;
import org.openqa.selenium.Alert;
import org.openqa.selenium.Capabilities;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.NoAlertPresentException;
import org.openqa.selenium.NoSuchWindowException;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.UnhandledAlertException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.remote.RemoteWebDriver;
import org.openqa.selenium.support.ui.FluentWait;

public class UtilSe {

	private static Logger LOGGER = LogUtil.getLogger();

	public static void main(String[] args) throws URISyntaxException, ZipException, IOException {
		URI uri = UtilRb.getJarURI();
		URI exe = UtilRb.getFile(uri, "Main.class");

		System.out.println(exe);
	}

	public static <T extends BasePage> void setWebDriverForFields(T page, WebDriver wdriver) {
		ReflectUtilFW.setAllFieldVlaueOfTypeForFields(page, FwWebDriverHolderClass.class, WebDriver.class, wdriver);
	}

	/**
	 *
	 * @param obj
	 *            - Either a Page or PageElement. In practice, this we should
	 *            always have object of Page and not PageElement
	 *            (pageElementHolderObj). But to avoid this public will force
	 *            client to use obj.
	 * @return
	 */
	public static WebDriver getWebDriver(Object obj) {
		// Throws when no WebDriver value is found in the class hierarchy of obj; the message asks
		// for the element to be a field of the Page Object.
		WebDriver driver = ReflectUtilFW.getFieldValueInSuperClass(obj, WebDriver.class);
		if (driver == null) {
			throw new RuntimeException("Make sure that the class <" + obj.getClass().getCanonicalName() + "> have been declared as a field object in the Page Object. This class should not be declared as locla variable. "
					+ "\nThis is the Rule of the this Framework. This could one of the reason for the vlaues of this webdriver is null. ");
		} else {
			return driver;
		}
	}

	/**
	 * With an alert open the screen is captured through Robot and the alert is then accepted, so
	 * the image still shows the alert. The alert check alone can block up to 4 seconds when no
	 * alert appears.
	 */
	public static void takeSnapShot(WebDriver webDriver, String fileWithPath) throws IOException, HeadlessException, AWTException {
		try {
			if (isAlertPresent(webDriver)) {
				// Short pause between finding the alert and capturing the screen.
				UtilRb.threadDotSleep(200);
				takeSnapShotWithRobot(fileWithPath);
				acceptAlert(webDriver);
			} else {
				takeSnapShotWithWebDriver(webDriver, fileWithPath);
			}
		} catch (UnhandledAlertException e) {
			LOGGER.log(Level.SEVERE, "takeSnapShot:= " + e);
			// Logged, then rethrown unchanged.
			throw e;
		}
	}

	/**
	 * Captures the full default screen of the local machine, not the browser window, and writes
	 * PNG whatever the file extension. Throws HeadlessException where no display exists.
	 */
	public static void takeSnapShotWithRobot(String fileWithPath) throws IOException, HeadlessException, AWTException {
		BufferedImage image = new Robot().createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()));
		ImageIO.write(image, "png", new File(fileWithPath));
	}

	public static void takeSnapShotWithWebDriver(WebDriver webDriver, String fileWithPath) throws IOException, HeadlessException, AWTException {
		// Convert web driver object to TakeScreenshot
		TakesScreenshot scrShot = ((TakesScreenshot) webDriver);
		// Call getScreenshotAs method to create image file
		File SrcFile = scrShot.getScreenshotAs(OutputType.FILE);
		// Copy file to Desired Location
		File DestFile = new File(fileWithPath);
		FileUtils.copyFile(SrcFile, DestFile);
		SrcFile.delete();
	}

	/**
	 * Returns the text of the alert if one is present; null if there was no
	 * alert
	 *
	 * @return
	 */
	public static final String getAlertText(WebDriver webDriver) {
		// switchTo().alert() throws NoAlertPresentException when there is no alert, which becomes
		// null here.
		Alert alert = null;
		String alertMessage = null;
		try {
			alert = webDriver.switchTo().alert();
			alertMessage = alert.getText();
			return alertMessage;
		} catch (NoAlertPresentException e) {
			return null;
		}
	}

	public static final String getAlertTextIfAlertPresent(AlertPopup obj) {		
		return getAlertTextIfAlertPresent( getWebDriver(obj));
	}
		
	/**
	 * Goes through the waiting check first, so it can block up to 4 seconds.
	 */
	public static final String getAlertTextIfAlertPresent(WebDriver webDriver) {
		if (isAlertPresent(webDriver)) {
			return getAlertText(webDriver);
		} else {
			return null;
		}
	}
	
	public static final boolean acceptAlertIfPresent(AlertPopup obj) {		
		return acceptAlertIfPresent( getWebDriver(obj));
	}
	
	
	/**
	 * Wait for Alert to appear and then accept. Does not wait beyond 4
	 * seconds.
	 * 
	 * @return
	 */
	public static final boolean acceptAlertIfPresent(WebDriver webDriver) {
		// Blocks up to 4 seconds when no alert is present.
		if (isAlertPresent(webDriver)) {
			return acceptAlert(webDriver);
		} else {
			return false;
		}
	}

	/**
	 * Returns true if an alert was successfully accepted; false if there was
	 * no alert
	 *
	 * @return
	 */
	public static final boolean acceptAlert(WebDriver webDriver) {
		// Returns true once accept() returns; false only when no alert was there to switch to.
		Alert alert = null;
		boolean alertAcccepted = true;
		try {
			alert = webDriver.switchTo().alert();
			alert.accept();
			return alertAcccepted;
		} catch (NoAlertPresentException e) {
			return false;
		}
	}

	/**
	 * Zero disables the implicit wait on element lookups.
	 */
	public static void turnOffImplicitWaits(WebDriver webDriver) {
		webDriver.manage().timeouts().implicitlyWait(0, TimeUnit.SECONDS);
	}

	public static void changeImplicitWaits(WebDriver webDriver, long time, TimeUnit timeUnit) {
		webDriver.manage().timeouts().implicitlyWait(time, timeUnit);
	}

	public static void turnOnImplicitWaits(WebDriver webDriver, long implicitWaitTime, TimeUnit timeUnit) {
		LOGGER.log(Level.INFO,"webDriver=" + webDriver);
		LOGGER.log(Level.INFO,"implicitWaitTime=" + implicitWaitTime);
		LOGGER.log(Level.INFO,"TimeUnit=" + timeUnit);
		webDriver.manage().timeouts().implicitlyWait(implicitWaitTime, timeUnit);
	}

	/**
	 * The waits happen for a time of 4 seconds. If an alert does not
	 * appear within 4 seconds it returns false. This is a blocking call..I mean
	 * it waits for a max of 4 seconds to get the alert. Returns if alert was
	 * present.
	 *
	 * @return
	 */
	public static final boolean isAlertPresent(AlertPopup alertPopup) {
		return isAlertPresent( getWebDriver(alertPopup));
	}
	
	
	/**
	 * Polls every 20 ms for up to 4 seconds. True as soon as one probe finds an alert; the
	 * TimeoutException from until means none appeared.
	 */
	public static final boolean isAlertPresent(WebDriver webDriver) {
		FluentWait<WebDriver> flw;
		boolean foundAlert = false;
		try {
			flw = new FluentWait<WebDriver>(webDriver);
			flw.withTimeout(4, TimeUnit.SECONDS);
			flw.pollingEvery(20, TimeUnit.MILLISECONDS);

			// Function is a guava API, that means for the given input, the output is expected.
			// <WebDriver, Boolean> is <Input-type, Output-Type>
			flw.until(new Function<WebDriver, Boolean>() {

				/** 
				 * If the until loop or this method knows that the alert is present,
				 * it will return true; else it will return false.
				 * Both until and apply(..) should return Boolean. 
				 */
				@Override
				public Boolean apply(WebDriver webDriver_) {
					boolean alertPresent = true;
					// Short implicit wait so that each probe returns quickly.
					changeImplicitWaits(webDriver, 10, TimeUnit.MILLISECONDS);
					try {	
						webDriver_.switchTo().alert();
					} catch (TimeoutException | NoAlertPresentException | NoSuchWindowException e) {
						
						alertPresent = false;
					}
					// Each probe leaves the implicit wait at 120 seconds, whatever it was before
					// the call.
					turnOnImplicitWaits(webDriver, 120, TimeUnit.SECONDS);
					return alertPresent;
				}
			});
			// Reached only when a probe returned true before the timeout.
			foundAlert = true;
		} catch (TimeoutException eTO) {
			foundAlert = false;
		}

		return foundAlert;
	}

	/**
	 * Delegates to the 120 ms probe, so true means an alert was found.
	 */
	public static final boolean isNoAlertPresent(WebDriver webDriver) {
		return isNoAlertPresentWithWait(webDriver);
	}

	/**
	 * It returns true if an alert appears within 120 milli seconds; false
	 * otherwise.
	 * 
	 * @param alertPopup
	 * @return
	 */
	public static final boolean makesSureNoAlertPresent(AlertPopup alertPopup) {
		return isNoAlertPresentWithWait( getWebDriver(alertPopup));
	}

	/**
	 * Waits up to 120 milli seconds. It returns true if an alert appears
	 * within that time; false otherwise.
	 * 
	 * @param webDriver
	 * @return
	 */
	public static final boolean isNoAlertPresentWithWait(WebDriver webDriver) {
		// Same polling as isAlertPresent but for only 120 ms, about six probes. True means an
		// alert appeared.
		FluentWait<WebDriver> flw;
		boolean foundAlert = false;
		try {
			flw = new FluentWait<WebDriver>(webDriver);
			flw.withTimeout(120, TimeUnit.MILLISECONDS);
			flw.pollingEvery(20, TimeUnit.MILLISECONDS);

			flw.until(new Function<WebDriver, Boolean>() {

				@Override
				public Boolean apply(WebDriver webDriver_) {
					boolean alertPresent = true;
					changeImplicitWaits(webDriver, 10, TimeUnit.MILLISECONDS);
					try {	
						webDriver_.switchTo().alert();
					} catch (TimeoutException | NoAlertPresentException | NoSuchWindowException e) {
						
						alertPresent = false;
					}
					turnOnImplicitWaits(webDriver, 120, TimeUnit.SECONDS);
					return alertPresent;
				}
			});
			foundAlert = true;
		} catch (TimeoutException eTO) {
			foundAlert = false;
		}

		return foundAlert;
	}

	/**
	 * It returns true if an alert is present.
	 * 
	 * @param webDriver
	 * @return
	 */
	public static final boolean isNoAlertPresent_(WebDriver webDriver) {
		// A single probe with a 1 ms implicit wait, no polling. Afterwards the implicit wait is
		// set to 10 seconds.
		boolean foundAlert = false;
		try {
			webDriver.manage().timeouts().implicitlyWait(1, TimeUnit.MILLISECONDS);
			webDriver.switchTo().alert();
			foundAlert = true;
		} catch (NoAlertPresentException eTO) {
			foundAlert = false;
		}

		webDriver.manage().timeouts().implicitlyWait(10, TimeUnit.SECONDS);
		return foundAlert;
	}

	/**
	 * No waiting. The window handle is taken before switching, and the switch back happens only
	 * when an alert was found.
	 */
	public static final boolean isAlertPresent2(WebDriver webDriver) {
		String windowHandle;
		boolean foundAlert = false;
		try {
			windowHandle = webDriver.getWindowHandle();
			webDriver.switchTo().alert();
			foundAlert = true;
			webDriver.switchTo().window(windowHandle);
		} catch (TimeoutException eTO) {
			foundAlert = false;
		} catch (NoAlertPresentException e) {
			foundAlert = false;
		}

		return foundAlert;
	}

	/**
	 * Needs a RemoteWebDriver that also runs JavaScript, or the casts fail. Returns the browser
	 * name and major version, e.g. "chrome 120".
	 */
	public static String getBrowserAndVersion(WebDriver browserDriver) {
		String browser_version = null;

		Capabilities cap = ((RemoteWebDriver) browserDriver).getCapabilities();

		String browsername = cap.getBrowserName();

		String uAgent = (String) ((JavascriptExecutor) browserDriver).executeScript("return navigator.appVersion;");
		System.out.println("--------------------uAgent------------------ =" + uAgent);

		if ("internet explorer".equalsIgnoreCase(browsername)) {
			uAgent = (String) ((JavascriptExecutor) browserDriver).executeScript("return navigator.userAgent;");
			System.out.println("--------------------uAgent------------------ =" + uAgent);

			if (uAgent.contains("MSIE") && uAgent.contains("Windows")) {
				// "...; MSIE 8.0; Windows NT 6.1)": indexOf("MSIE") + 5 skips "MSIE ", and
				// indexOf("Windows") - 2 drops "; ", leaving "8.0".
				browser_version = uAgent.substring(uAgent.indexOf("MSIE") + 5, uAgent.indexOf("Windows") - 2);
			} else if (uAgent.contains("Trident/7.0")) {
				// A Trident/7.0 agent without MSIE is reported as 11.0.
				browser_version = "11.0";
			} else {
				browser_version = "0.0";
			}

		} else {
			browser_version = cap.getVersion();
		}

		// Keeps the text before the first dot, so "11.0" gives "11". A version with no dot is kept
		// whole.
		String browserversion = StringUtils.substringBefore(browser_version, ".");
		return browsername + " " + browserversion;
	}
}
