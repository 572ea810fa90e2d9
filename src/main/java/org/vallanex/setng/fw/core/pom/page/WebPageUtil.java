/*
 * Wraps Selenium WebDriver calls for page-object tests so that actions on an element located by an
 * HtmlPath first wait for that element and retry on short-lived failures. The element actions
 * click, clear, sendKeys, getText, isEnabled and isDisplayed go through
 * findElementWaitUntilAbilityAndDo. That method finds a displayed, enabled element with a
 * FluentWait, then runs a WebElementMethod through executeWebElementMethod, retrying when the
 * element is stale, missing or hidden. Each FluentWait helper lowers the driver's implicit wait to
 * 200 ms while polling and sets it to 120 seconds afterwards, so callers find that value after any
 * wait, whatever they set before. The static settings slowMotion, custumWait and
 * ignorePageLoadTimeout are shared by every caller and thread.
 */
package org.vallanex.setng.fw.core.pom.page;

import com.google.common.base.Function;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.vallanex.setng.fw.core.pom.HtmlPath;
import org.vallanex.setng.fw.core.pom.attributes.ImageAttributes;
import org.vallanex.setng.fw.core.tests.com.js.AtFindBy;
import org.vallanex.setng.fw.core.tests.com.js.HtmlElementAttribute;
import org.vallanex.setng.fw.core.tests.com.js.JsExecutor;
import org.vallanex.setng.fw.core.util.ImageCompareUtil;
import org.vallanex.setng.fw.core.util.UtilSe;
import org.vallanex.setng.fw.core.util.log.LogUtil;
import org.vallanex.util.ReflectUtilFW;
import org.vallanex.util.UtilRb;
import org.openqa.selenium.By;
import org.openqa.selenium.Dimension;
import org.openqa.selenium.ElementNotVisibleException;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.Point;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.FindBy;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.FluentWait;
import org.openqa.selenium.support.ui.Select;

public class WebPageUtil {

    /**
     * Timeout in seconds for the element waits, and the implicit wait that every wait helper
     * restores afterwards; at 120, one missing element can hold a caller for two minutes per
     * lookup.
     */
    private static final int originalImplicitWait = 120;
    public static Logger LOGGER = LogUtil.getLogger();
    /**
     * Default number of attempts findElementWaitUntilAbilityAndDo makes when the caller passes no
     * timesToCheck; each attempt can itself wait up to custumWait seconds for the element.
     */
    private static int FIND_ELEMENT_TIMES = 320;
    private int staleElementRegetTimes = 10;
    public final int ajaxNoTextWait = 0;

    public enum ByPathTypes {

        xPath, css
    }
    /**
     * Static, so setting it affects page loads and clicks from every thread; when true,
     * invokeWDMethod and clickIgnoringPageLoadTimeOut log a TimeoutException instead of rethrowing
     * it.
     */
    private static boolean ignorePageLoadTimeout = false;
    /**
     * When positive, executeWebElementMethod passes this value to UtilRb.threadDotSleep before
     * every element action, so each action is delayed by the same amount.
     */
    public static int slowMotion = 0;

    public static void setIgnorePageLoadTimeout(boolean ignore) {
        ignorePageLoadTimeout = ignore;
    }

    public static void quit(WebDriver webDriver) {
        webDriver.quit();
    }

    public static void close(WebDriver webDriver) {
        webDriver.close();
    }

    /**
     * Actions run by executeWebElementMethod; getText, isEnabled and isDisplayed return a string
     * result, and click, clear and sendKeys return null.
     */
    public enum WebElementMethod {

        getText, getAttribute, click, clear, sendKeys, isEnabled, isDisplayed,
    }

    /**
     * Driver calls routed through invokeWDMethod so that a page-load TimeoutException can be
     * ignored.
     */
    private enum WebDriverMethod {

        get, // this method is used when webDriver is about to open a new page
        getTitle
    }

    /**
     * Goes through the retrying lookup; a null result or any string other than "true" gives false,
     * so only "true" yields true.
     */
    public static Boolean isEnabled(WebDriver webDriver, HtmlPath byPath) {
        String booleanStr = findElementWaitUntilAbilityAndDo(webDriver, byPath, WebElementMethod.isEnabled, null,
                null);
        if (booleanStr == null) {
            return false;
        }
        return Boolean.parseBoolean(booleanStr);
    }

    private enum WebElementAbilities {

        visibility, clickability, isEnabled,
    }

    private enum WebElementAttributes {

        /**
         * Names the type attribute that is read before a click to detect image inputs.
         */
        type,
    }

    /**
     * Sets the DOM value property directly by script on the first xPath match, so no key events
     * fire as they would with sendKeys; findElement here uses the driver's current implicit wait
     * rather than the retrying helpers.
     */
    public static void setValuByJs(WebDriver webDriver, String val, String xPath) {
        ((JavascriptExecutor) webDriver).executeScript("arguments[0].value = arguments[1];",
                webDriver.findElement(By.xpath(xPath)), val);
    }

    /**
     * Same script-based value assignment, applied to an element the caller already holds, with no
     * lookup or wait.
     */
    public static void setValuByJs2(WebDriver webDriver, String val, WebElement element) {
        ((JavascriptExecutor) webDriver).executeScript("arguments[0].value = arguments[1];",
                element, val);
    }

    public static void turnOffImplicitWaits(WebDriver webDriver) {
        UtilSe.turnOffImplicitWaits(webDriver);
    }

    /**
     * Takes seconds; changeImplicitWaitsInMilli is the millisecond variant the wait helpers use
     * while polling.
     */
    public static void changeImplicitWaits(WebDriver webDriver, int time) {
        UtilSe.changeImplicitWaits(webDriver, time, TimeUnit.SECONDS);
    }

    public static void turnOnImplicitWaits(WebDriver webDriver, int impllicitWait) {
        UtilSe.turnOnImplicitWaits(webDriver, impllicitWait, TimeUnit.SECONDS);
    }

    /**
     * Turns implicit waits off so that the invisibility check answers at once instead of waiting
     * for the element to appear; the check is true when no element has that id or it is not
     * displayed. Afterwards the implicit wait is set to the caller's value, not to whatever was in
     * force before.
     */
    public boolean isElementHiddenNow(WebDriver webDriver, String id, int impllicitWait) {
        turnOffImplicitWaits(webDriver);

        boolean result = ExpectedConditions.invisibilityOfElementLocated(By.id(id)).
                apply(webDriver);
        turnOnImplicitWaits(webDriver, impllicitWait);
        return result;
    }

    public static Boolean hasNoText(WebDriver webDriver, HtmlPath htmlPath) {

        // Allows three attempts; if none succeeds the result stays "", so an element that cannot
        // be read within those attempts counts as having no text.
        String text = findElementWaitUntilAbilityAndDo(webDriver, htmlPath, WebElementMethod.getText, 3, null);
        Boolean noText = false;
        if (text == null || text.isEmpty()) {
            noText = true;
        }
        return noText;
    }

    public static String getText(WebDriver webDriver, HtmlPath byPath) {
        return getText(webDriver, byPath, null);
    }

    public static String getText(WebDriver webDriver, HtmlPath byPath, Integer timesToCheck) {

        // A null timesToCheck means FIND_ELEMENT_TIMES (320) attempts; if all attempts fail the
        // result is "".
        String text = findElementWaitUntilAbilityAndDo(webDriver, byPath, WebElementMethod.getText, timesToCheck, null);
        if (text != null) {
            text = text.trim();
        }
        return text;
    }

    public String getAttribute(WebDriver webDriver, HtmlPath byPath, HtmlElementAttribute attributeName) {
        return getAttributeValue(webDriver, byPath, attributeName.name());
    }

    public static String getAttributeValue(WebDriver webDriver, HtmlPath byPath, String attributeName) {
        // Waits only for presence, not visibility, for up to originalImplicitWait seconds; a
        // missing attribute comes back as "", so callers can use String methods without a null
        // check.
        WebElement element = findElementWithWaitBy(webDriver, byPath);
        String attributeVal = element.getAttribute(attributeName);
        if (attributeVal == null) {
            attributeVal = "";
        }
        return attributeVal;
    }

    public static String getCssValue(WebDriver webDriver, HtmlPath byPath, String attributeName) {
        WebElement element = findElementWithWaitBy(webDriver, byPath);
        String attributeVal = element.getCssValue(attributeName);
        if (attributeVal == null) {
            attributeVal = "";
        }
        return attributeVal;
    }

    public static Integer getPosX(WebDriver webDriver, HtmlPath byPath) {
        // The position and size getters use the same presence-only wait, so the element need not
        // be displayed for the lookup to succeed.
        WebElement element = findElementWithWaitBy(webDriver, byPath);
        Point p = element.getLocation();
        return p.getX();
    }

    public static Integer getPosY(WebDriver webDriver, HtmlPath byPath) {
        WebElement element = findElementWithWaitBy(webDriver, byPath);
        Point p = element.getLocation();
        return p.getY();
    }

    public static Integer getHeight(WebDriver webDriver, HtmlPath byPath) {
        WebElement element = findElementWithWaitBy(webDriver, byPath);
        Dimension d = element.getSize();
        return d.getHeight();
    }

    public static Integer getWidth(WebDriver webDriver, HtmlPath byPath) {
        WebElement element = findElementWithWaitBy(webDriver, byPath);
        Dimension d = element.getSize();
        return d.getWidth();
    }

    private static Boolean isClickable(WebDriver webDriver, WebElement element) {
        // The script checks the element's complete flag and a positive naturalWidth; any
        // non-Boolean result, such as null, is treated as false.
        Object result = ((JavascriptExecutor) webDriver).executeScript(
                "return arguments[0].complete && "
                + "typeof arguments[0].naturalWidth != \"undefined\" && "
                + "arguments[0].naturalWidth > 0", element);

        if (LOGGER.isLoggable(Level.INFO)) {
            LOGGER.log(Level.INFO, "result=" + result);
        }
        Boolean loaded = false;
        if (result instanceof Boolean) {
            loaded = (Boolean) result;
        }

        return loaded;

    }

    public static String getCssValue(WebDriver webDriver, HtmlPath byPath, HtmlElementAttribute attributeName) {
        return getCssValue(webDriver, byPath, attributeName.name());
    }

    public static void click(WebDriver webDriver, HtmlPath byPath) {
        // Stores the driver in threadWebDriver for the calling thread before clicking; the
        // three-argument overload does not.
        threadWebDriver.set(webDriver);
        findElementWaitUntilAbilityAndDo(webDriver, byPath, WebElementMethod.click, null, null);
    }

    public static void click(WebDriver webDriver, HtmlPath byPath, Integer timesToCheck) {
        findElementWaitUntilAbilityAndDo(webDriver, byPath, WebElementMethod.click, timesToCheck, null);
    }

    public static void clear(WebDriver webDriver, HtmlPath byPath) {
        findElementWaitUntilAbilityAndDo(webDriver, byPath, WebElementMethod.clear, null, null);
    }

    private static void clear(WebDriver webDriver, HtmlPath byPath, Integer timesToCheck) {
        findElementWaitUntilAbilityAndDo(webDriver, byPath, WebElementMethod.clear, timesToCheck, null);
    }

    public static void setText(WebDriver webDriver, HtmlPath byPath, String keys) {
        if (LOGGER.isLoggable(Level.INFO)) {
            LOGGER.log(Level.INFO, "webDriver ****=" + webDriver);
            LOGGER.log(Level.INFO, "byPath ****=" + byPath);
            LOGGER.log(Level.INFO, "keys ****=" + keys);
        }
        // Behaves like sendKeys after logging its arguments: the field is cleared before the keys
        // are typed.
        findElementWaitUntilAbilityAndDo(webDriver, byPath, WebElementMethod.sendKeys, null, keys);
    }

    public static boolean verifyNotDisplayed(WebDriver webDriver, HtmlPath htmlPath) {

        // Returns false only when the element is found within 3 seconds and is displayed; a failed
        // lookup, a timeout or any exception from isDisplayed leaves the result true.
        boolean isVisi = true;
        WebElement ele;

        try {
            ele = findElementWithWaitBy(webDriver, htmlPath, 3);
            isVisi = !ele.isDisplayed();
        } catch (Exception e) {
        }

        return isVisi;
    }

    public static boolean isDisplayed(WebDriver webDriver, HtmlPath element) {
        String booleanStr = findElementWaitUntilAbilityAndDo(webDriver, element, WebElementMethod.isDisplayed, null,
                null);
        if (booleanStr == null) {
            return false;
        }
        return Boolean.parseBoolean(booleanStr);
    }

    public static void sendKeys(WebDriver webDriver, HtmlPath byPath, String keys) {
        // Overwrites rather than appends, because the sendKeys action clears the field before
        // typing.
        findElementWaitUntilAbilityAndDo(webDriver, byPath, WebElementMethod.sendKeys, null, keys);
    }

    public static void sendTab(WebDriver webDriver, HtmlPath byPath) {

        if (LOGGER.isLoggable(Level.INFO)) {
            LOGGER.log(Level.INFO, "     Keys.chord(Keys.TAB)= " + Keys.chord(Keys.TAB));
        }
        // Keys.chord(Keys.TAB) gives the TAB key as a string; because the sendKeys action clears
        // the field first, the field is emptied before the TAB is sent.
        findElementWaitUntilAbilityAndDo(webDriver, byPath, WebElementMethod.sendKeys, null, Keys.chord(Keys.TAB));
    }

    public static void webDriverDotGet(WebDriver webDriver, URL url) {
        // Goes through invokeWDMethod so that a page-load timeout is swallowed when
        // ignorePageLoadTimeout is set.
        invokeWDMethod(webDriver, WebDriverMethod.get, url.toString());
    }

    public static final String getAlertText(WebDriver webDriver) {
        return UtilSe.getAlertTextIfAlertPresent(webDriver);
    }

    public static final boolean acceptAlert(WebDriver webDriver) {
        return UtilSe.acceptAlert(webDriver);
    }

    public static final boolean isAlertPresent(WebDriver webDriver) {
        return UtilSe.isAlertPresent(webDriver);
    }

    public static final boolean isNoAlertPresent(WebDriver webDriver) {
        return UtilSe.isNoAlertPresent(webDriver);
    }

    public static final boolean isAlertPresent2(WebDriver webDriver) {
        return UtilSe.isAlertPresent2(webDriver);
    }

    public static String webDriverDotGetTitle(WebDriver webDriver) {
        // Returns null instead of a title when reading it times out while timeouts are ignored.
        return invokeWDMethod(webDriver, WebDriverMethod.getTitle, null);
    }

    public static String webDriverDotGetWindowHandle(WebDriver webDriver) {
        return webDriver.getWindowHandle();
    }

    /**
     * get always returns null and getTitle returns the title. A TimeoutException from either call
     * becomes a logged null only when ignorePageLoadTimeout is true; otherwise it is rethrown, and
     * other exceptions pass through unchanged.
     */
    private static String invokeWDMethod(WebDriver webDriver, WebDriverMethod action, String paramValue) {
        try {
            switch (action) {
                case get:
                    webDriver.get(paramValue);
                    return null;

                case getTitle:
                    return webDriver.getTitle();

                default:
                    return null;
            }
        } catch (TimeoutException e) {
            if (ignorePageLoadTimeout) {
                LOGGER.log(Level.INFO, "Ignored... :", e);
                return null;
            } else {
                throw e;
            }
        }
    }

    /**
     * A TimeoutException from the click is logged and swallowed when ignorePageLoadTimeout is
     * true, and the method then returns normally as if the click had completed.
     */
    private void clickIgnoringPageLoadTimeOut(WebElement webElement) {
        try {
            webElement.click();
        } catch (TimeoutException e) {
            if (ignorePageLoadTimeout) {
                LOGGER.log(Level.INFO, "Ignoring page load TimeoutException : ", e);

            } else {
                throw e;
            }
        }
    }

    private void submitIgnoringPageLoadTimeOut(WebElement webElement) {
        try {
            webElement.click();
        } catch (TimeoutException e) {
            if (ignorePageLoadTimeout) {
                LOGGER.log(Level.INFO, "Ignoring page load TimeoutException : ", e);

            } else {
                throw e;
            }
        }
    }

    /**
     * Looks up the FindBy annotation tied to this element through ReflectUtilFW on this instance
     * and hands it to JsExecutor to type the keys; any failure in the lookup is wrapped in a
     * RuntimeException.
     */
    private void sendKeysUsingJS(WebDriver webDriver, WebElement webElement, String keys) {

        FindBy findBy = null;
        try {
            findBy = ReflectUtilFW.getAtFindBy(this, webElement, FindBy.class);
        } catch (Exception e) {
            LOGGER.log(Level.INFO, " FindBy: ", e);
            throw new RuntimeException(e);
        }
        AtFindBy atFindBy = new AtFindBy(findBy);
        LOGGER.log(Level.INFO, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!-------- name= " + atFindBy.attrVal);
        JsExecutor.jsEnterKeys(atFindBy, webDriver, keys);
    }

    /**
     * Types all but the last noOfChar characters in one sendKeys call and the rest one at a time.
     * With "abcdef" and noOfChar 3, "abc" is sent at once, then "d", "e" and "f"; a value no
     * longer than noOfChar is typed entirely one character at a time.
     */
    private void sendKeyByLastSplit(WebElement webElement, String paramValues, int noOfChar) {

        if (paramValues.length() > noOfChar) {

            String str1 = paramValues.substring(0, paramValues.length() - noOfChar);
            String str2 = paramValues.substring(paramValues.length() - noOfChar, paramValues.length());
            webElement.sendKeys(str1);
            sendKeysByChar3(webElement, str2);
        } else {
            sendKeysByChar3(webElement, paramValues);
        }
    }

    /**
     * Per-thread driver slot; the two-argument click stores the caller's driver here.
     */
    static ThreadLocal<WebDriver> threadWebDriver = new ThreadLocal<WebDriver>();

    public static void sendKeysByChar(WebElement webElement, String paramValues) {
        sendKeysByChar3(webElement, paramValues);
    }

    /**
     * Types every character one by one. For values of at least three characters it then sends
     * three characters of code 8 (ASCII backspace) and retypes the last three. For "hello" the
     * keys are h, e, l, l, o, three backspaces, then l, l, o. Shorter values are typed once and
     * nothing is retyped.
     */
    public static void sendKeysByChar2(WebElement webElement, String paramValues) {
        int noOfChar = 3;
        sendKeysByChar3(webElement, paramValues);
        if (paramValues.length() >= noOfChar) {
            String str2 = paramValues.substring(paramValues.length() - noOfChar, paramValues.length());
            char bs = (char) 8;
            webElement.sendKeys(new String(new char[]{bs, bs, bs}));
            sendKeysByChar3(webElement, str2);
        }
    }

    /**
     * One sendKeys call per character; an empty string sends nothing.
     */
    private static void sendKeysByChar3(WebElement webElement, String paramValues) {

        for (char c : paramValues.toCharArray()) {
            webElement.sendKeys(new String(new char[]{c}));
        }

    }

    public static void selectRadio(WebDriver webDriver, HtmlPath radios, String value) {
        // Waits until at least one match exists and every match answers isDisplayed. It then
        // clicks each radio whose value attribute equals value; when none matches, nothing is
        // clicked and no error is raised.
        selectRadio(findElementsWithDisplayWait(webDriver, radios), value);
    }

    private static void selectRadio(List<WebElement> radios, String value) {
        for (WebElement webElement : radios) {
            if (webElement.getAttribute(HtmlElementAttribute.value.name()).equals(value)) {
                webElement.click();
            }
        }
    }

    public static String getHandle(WebDriver webDriver) {
        return webDriver.getWindowHandle();
    }

    public static Set<String> getHandles(WebDriver webDriver) {
        return webDriver.getWindowHandles();
    }

    public static void setHandle(WebDriver webDriver, String handle) {
        webDriver.switchTo().window(handle);
    }

    /**
     * Requires exactly two open windows and throws otherwise. It switches to each handle that
     * differs from removeThisHandle; if removeThisHandle is not one of the two, the driver visits
     * both and ends on whichever handle the set iterates last.
     */
    public static void setOtherHandleInTheTwo(WebDriver webDriver, String removeThisHandle) {
        LOGGER.log(Level.INFO, "------------------------------------------------------------------------- removeThisHandle=" + removeThisHandle);
        Set<String> handles = webDriver.getWindowHandles();
        LOGGER.log(Level.INFO, "------------------------------------------------------------------------- handles.size()=" + handles.size());
        if (handles.size() != 2) {
            throw new RuntimeException("Expected 2 windows, but found windows :" + handles.size());
        }

        for (String string : handles) {
            LOGGER.log(Level.INFO, "------------------------------------------------------------------------- handles=" + string);
            if (!string.equals(removeThisHandle)) {
                webDriver.switchTo().window(string);
            }
        }

    }

    public static void selectFromSelectByValue(WebDriver webDriver, HtmlPath dropdown, String value) {

        // Waits for the select to be displayed and enabled before choosing an option by its value
        // attribute; Select throws NoSuchElementException when no option has that value.
        WebElement selectElement = findElementWithDisplayedWait(webDriver, dropdown);
        selectFromSelectByValue(selectElement, value);
    }

    public static void selectFromSelectByValue(WebElement selectElement, String vlaue) {
        Select dropdown = new Select(selectElement);
        dropdown.selectByValue(vlaue);
    }

    public static void selectFromSelectByVisibleText(WebDriver webDriver, HtmlPath dropdown, String text) {

        // Same wait as the by-value variant, then matches the option's visible text; Select throws
        // NoSuchElementException when no option shows that text.
        WebElement selectElement = findElementWithDisplayedWait(webDriver, dropdown);

        selectFromSelectByVisibleText(selectElement, text);
    }

    public static void selectFromSelectByVisibleText(WebElement selectElement, String text) {

        Select dropdown = new Select(selectElement);
        dropdown.selectByVisibleText(text);
    }

    /**
     * Takes milliseconds; the wait helpers call it with 200 so that each findElement inside a poll
     * fails fast.
     */
    public static void changeImplicitWaitsInMilli(WebDriver webDriver, int time) {
        UtilSe.changeImplicitWaits(webDriver, time, TimeUnit.MILLISECONDS);

    }

    public String getListElementText(By webElements, String elementText) {

        return getListElementText(webElements, elementText, false);
    }

    public String getListElementText(By webElements, String elementText, boolean partialText) {
        return elementText;
    }

    /**
     * Finds the element whose text matches and applies elementMethod, retrying up to 5 times with
     * a UtilRb.threadDotSleep(100) pause when the element goes stale. When all 5 attempts hit a
     * stale element the result is null; a RuntimeException from a failed text search is not
     * retried.
     */
    public String elementInListWithTextAndDo(WebDriver webDriver, HtmlPath htmlPath, String elementText, WebElementMethod elementMethod, boolean partialText) {

        int timesToRun = 5;
        boolean stale = false;
        String val = null;
        do {
            try {
                WebElement webElement = null;

                webElement = getElementInListWithText(webDriver, htmlPath, elementText, partialText);

                val = doWebElementMthod(webElement, elementMethod);
                return val;
            } catch (StaleElementReferenceException e) {

                LOGGER.log(Level.INFO, "", e);
                stale = true;
                UtilRb.threadDotSleep(100);
            }

        } while (--timesToRun > 0 && stale);
        return val;
    }

    /**
     * Fetches the displayed list again on each pass and returns the first element whose text
     * equals elementText ignoring case, or, when partialText is true, contains it (case-sensitive
     * here). A match leaves through the labelled break and skips the pause. The loop runs ten
     * passes, and keeps going past that while the latest pass ended in NoSuchElementException or
     * StaleElementReferenceException. With no match it throws a message naming the text.
     */
    private WebElement getElementInListWithText(WebDriver webDriver, HtmlPath webElements, String elementText, boolean partialText) {

        int timesToRun = 10;
        WebElement wElement = null;
        boolean areExeceptions = false;
        search:
        do {
            areExeceptions = false;
            List<WebElement> elements = findElementsWithDisplayWait(webDriver, webElements);
            try {
                for (WebElement webElement : elements) {
                    String text = webElement.getText();
                    if (LOGGER.isLoggable(Level.INFO)) {
                        LOGGER.log(Level.INFO, "      ******************************* text= " + text);
                    }
                    if (partialText) {

                        if (text.contains(elementText)) {
                            wElement = webElement;
                            break search;
                        }
                    } else {
                        if (text.equalsIgnoreCase(elementText)) {
                            wElement = webElement;
                            break search;
                        }
                    }

                }
            } catch (NoSuchElementException | StaleElementReferenceException e) {
                LOGGER.log(Level.INFO, "", e);
                areExeceptions = true;
            }
            UtilRb.threadDotSleep(100);

        } while (--timesToRun > 0 || areExeceptions);

        if (wElement == null) {
            String message = "";
            if (partialText) {
                message = "Unable to find element contains text :" + elementText;
            } else {
                message = "Unable to find element with text :" + elementText;
            }
            throw new RuntimeException(message);
        }
        return wElement;
    }

    public static WebElement findElementBy(WebDriver webDriver, HtmlPath htmlPath) {
        // No wait or retry: the driver's current implicit wait applies, and NoSuchElementException
        // reaches the caller.
        return webDriver.findElement(htmlPath.getBy());
    }

    public static WebElement findElementWithWaitBy(WebDriver webDriver, HtmlPath by) {
        return findElementWithWaitBy(webDriver, by, originalImplicitWait);
    }

    /**
     * Any failure, including a timeout, yields null instead of an exception.
     */
    public WebElement findElementWithWaitByOrReturnNull(WebDriver webDriver, final HtmlPath htmlPath, int seconds) {
        WebElement webElement = null;
        try {
            webElement = findElementWithWaitBy(webDriver, htmlPath, seconds);
        } catch (Exception e) {
        }
        return webElement;
    }

    /**
     * Polls every 200 ms for presence only, with the implicit wait lowered to 200 ms so that each
     * findElement fails fast; returning null from the function tells FluentWait to keep polling.
     * On timeout, the implicit wait is reset to originalImplicitWait seconds and the
     * TimeoutException is rethrown; the same reset runs on success.
     */
    public static WebElement findElementWithWaitBy(WebDriver webDriver, final HtmlPath htmlPath, int seconds) {

        WebElement element = null;

        FluentWait<WebDriver> fw = null;
        try {

            changeImplicitWaitsInMilli(webDriver, 200);

            fw = new FluentWait<WebDriver>(webDriver);
            fw.withTimeout(seconds, TimeUnit.SECONDS);
            fw.pollingEvery(200, TimeUnit.MILLISECONDS);

            element = fw.until(new Function<WebDriver, WebElement>() {
                @Override
                public WebElement apply(WebDriver input) {
                    WebElement element = null;
                    try {

                        element = input.findElement(htmlPath.getBy());

                    } catch (Exception e1) {

                    }

                    return element;
                }
            });

        } catch (Exception e) {

            turnOnImplicitWaits(webDriver, originalImplicitWait);
            LOGGER.log(Level.INFO, "", e);
            throw e;
        }

        turnOnImplicitWaits(webDriver, originalImplicitWait);

        if (element == null) {
            throw new RuntimeException("The element with path: " + htmlPath.getPath());
        }
        return element;
    }

    /**
     * Whatever ability is passed, each poll checks isDisplayed. A false result or an exception
     * keeps FluentWait polling, so the method returns true or throws the wait's TimeoutException
     * after webDriverWaitTime seconds. The implicit wait is reset on both paths.
     */
    public Boolean fluentWaitUntilAbility(WebDriver webDriver, final HtmlPath byPath, WebElementAbilities abilitiy, int webDriverWaitTime) {

        Boolean isAble = false;

        try {

            if (LOGGER.isLoggable(Level.INFO)) {
                LOGGER.log(Level.INFO, "-----------------fluentWaitUntilAbility--" + webDriverWaitTime);
            }
            changeImplicitWaitsInMilli(webDriver, 200);

            FluentWait<WebDriver> fw = null;
            fw = new FluentWait<WebDriver>(webDriver);
            fw.withTimeout(webDriverWaitTime, TimeUnit.SECONDS);
            fw.pollingEvery(200, TimeUnit.MILLISECONDS);

            isAble = fw.until(new Function<WebDriver, Boolean>() {
                @Override
                public Boolean apply(WebDriver input) {
                    Boolean is = false;
                    try {

                        WebElement element;
                        element = input.findElement(byPath.getBy());
                        return element.isDisplayed();

                    } catch (Exception e1) {

                    }

                    return is;
                }
            });

        } catch (Exception e) {

            turnOnImplicitWaits(webDriver, originalImplicitWait);
            LOGGER.log(Level.INFO, "", e);
            throw e;
        }

        turnOnImplicitWaits(webDriver, originalImplicitWait);

        return isAble;
    }

    public static String findElementWaitUntilAbilityAndDo(WebDriver webDriver, HtmlPath by, WebElementMethod method, Integer timesToCheck) {
        return findElementWaitUntilAbilityAndDo(webDriver, by, method, timesToCheck, null);
    }

    /**
     * Reads the src attribute and asks ImageCompareUtil for the image height, and a height above 0
     * counts as loaded. A malformed src throws at once as a RuntimeException, and any other
     * failure counts as not loaded. When the image is not loaded the method sleeps briefly and
     * calls itself again, stopping once UtilRb.isCountDone reports true. Before checking, it
     * passes 10 to UtilRb.setCount.
     */
    private static Boolean isImageLoaded(WebDriver webDriver, HtmlPath byPath) {

        int times = 10;
        UtilRb.setCount(times);

        String src = getAttributeValue(webDriver, byPath, ImageAttributes.src);

        Integer height = 0;
        Boolean isImageLoaded = false;

        try {
            height = ImageCompareUtil.getImageHeight(new URL(src));
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        } catch (Exception e) {
            if (LOGGER.isLoggable(Level.SEVERE)) {
                LOGGER.log(Level.SEVERE, "" + e);
            }

            isImageLoaded = false;
        }
        if (height > 0) {
            isImageLoaded = true;
        } else {
            isImageLoaded = false;
        }
        if (LOGGER.isLoggable(Level.INFO)) {
            LOGGER.log(Level.INFO, "isImageLoaded =" + isImageLoaded);
        }
        if (isImageLoaded) {
            return isImageLoaded;
        } else {

            if (UtilRb.isCountDone()) {
                return isImageLoaded;
            } else {
                UtilRb.threadDotSleep(1);
                return isImageLoaded(webDriver, byPath);
            }

        }

    }

    /**
     * Gives even time to the element to be displayed. The method can be change,
     * clicked etc. on the element
     */
    private static String findElementWaitUntilAbilityAndDo(WebDriver webDriver, HtmlPath byPath, WebElementMethod method, Integer timesToCheck, String keys) {

        // timesToCheck overrides the default of FIND_ELEMENT_TIMES attempts. Because the count is
        // checked after the body, both 1 and 0 give a single attempt; 3 gives up to three.
        int timesToRun = FIND_ELEMENT_TIMES;
        if (timesToCheck != null) {
            timesToRun = timesToCheck;
        }
        boolean exceptions = false;
        // Starts as "", so when every attempt fails with a retried exception callers get "" rather
        // than null; a successful attempt replaces it.
        String text = "";
        do {
            exceptions = false;
            try {

                WebElement element;

                // Requires the element to be displayed and enabled. If that wait times out it
                // throws a RuntimeException, which is not among the retried exceptions, so the
                // loop ends at once and the exception reaches the caller.
                element = findElementWithDisplayedWait(webDriver, byPath);

                if (method.equals(WebElementMethod.click)) {

                    if (LOGGER.isLoggable(Level.INFO)) {
                        LOGGER.log(Level.INFO, "click element =" + element);
                    }
                    // Before a click on an input of type image, the code waits for the image
                    // itself to load; an image that does not load raises ImageNotLoadedException,
                    // which the loop retries. getAttributeValue makes its own presence lookup by
                    // path here.
                    String type = getAttributeValue(webDriver, byPath, WebElementAttributes.type.name());
                    if (type.equalsIgnoreCase("image")) {
                        if (!isImageLoaded(webDriver, byPath)) {
                            throw new ImageNotLoadedException("Image not loaded:" + byPath.getPath());
                        }
                    }

                }

                text = executeWebElementMethod(element, method, keys);

            } catch (ElementNotVisibleException | StaleElementReferenceException | NoSuchElementException | ImageNotLoadedException e) {

                exceptions = true;

            }

            // A short pause after every attempt, whether it succeeded or not, before the loop
            // condition is checked.
            UtilRb.threadDotSleep(20);
            if (LOGGER.isLoggable(Level.INFO)) {
                LOGGER.log(Level.INFO, "HtmlPath =" + byPath);
                LOGGER.log(Level.INFO, "method =" + method);
                LOGGER.log(Level.INFO, "text =" + text);
                LOGGER.log(Level.INFO, "exceptions =" + exceptions);
                LOGGER.log(Level.INFO, "Times ran =" + (FIND_ELEMENT_TIMES + 1 - timesToRun));
            }
        } while (exceptions && --timesToRun > 0);

        return text;
    }

    /**
     * Allows to find elements using the option ListElementFindBy
     */
    public static void findElementsWaitUntilAbilityAndDo(WebDriver webDriver, HtmlPath htmlPath, ListElementFindBy listElementFindBy, Object listElementFindByObj, WebElementMethod method) {
        // Gives the lookup and action ten attempts.
        findElementsWaitUntilAbilityAndDo(webDriver, htmlPath, listElementFindBy, listElementFindByObj, method, 10);
    }

    /**
     * Allows to find elements using the option ListElementFindBy
     */
    private static void findElementsWaitUntilAbilityAndDo(WebDriver webDriver, HtmlPath htmlPath, ListElementFindBy listElementFindBy, Object listElementFindByObj, WebElementMethod method, int timesRun) {

        // Makes up to timesRun attempts. Only NoSuchElementException and
        // StaleElementReferenceException lead to another pass after a short pause. Once stale is
        // set it stays true, so the count alone ends the loop. After the last failed pass the
        // method returns without acting and without an exception.
        int timesToRun = timesRun;
        boolean stale = false;
        do {
            try {
                List<WebElement> elements;

                elements = findElementsWithDisplayWait(webDriver, htmlPath);

                WebElement element = null;

                // index parses the argument with Integer.parseInt, so a non-numeric value throws
                // NumberFormatException. An index outside the list throws
                // IndexOutOfBoundsException. Neither is retried. text matches the whole text
                // ignoring case. partialText matches a substring, also ignoring case. When nothing
                // matches, a RuntimeException names the text, and it is not retried either.
                switch (listElementFindBy) {
                    case index:
                        Integer intVal = Integer.parseInt(listElementFindByObj.toString());
                        element = elements.get(intVal);
                        break;
                    case text:
                        String str = listElementFindByObj.toString();
                        for (WebElement webElement : elements) {
                            if (webElement.getText().equalsIgnoreCase(str)) {
                                element = webElement;
                                break;
                            }
                        }
                        break;
                    case partialText:
                        String pstr = listElementFindByObj.toString();
                        for (WebElement webElement : elements) {
                            if (webElement.getText().toLowerCase().contains(pstr.toLowerCase())) {
                                element = webElement;
                                break;
                            }
                        }
                        break;
                    default:
                        break;
                }
                if (element == null) {
                    throw new RuntimeException("Unable to find element " + listElementFindBy + " :" + listElementFindByObj);
                }

                // UtilRb.threadDotSleep(500) pauses come before and after the action; the action's
                // result string is discarded, and a successful pass returns at once.
                UtilRb.threadDotSleep(500);
                doWebElementMthod(element, method);
                UtilRb.threadDotSleep(500);
                return; // No exception found so return
            } catch (NoSuchElementException | StaleElementReferenceException e) {
                stale = true;
                UtilRb.threadDotSleep(100);
                if (LOGGER.isLoggable(Level.INFO)) {
                    LOGGER.log(Level.INFO, "Times run" + timesToRun);
                }
            }

        } while (stale && --timesToRun > 0);
    }

    /**
     * Passes null keys, which executeWebElementMethod turns into "", so a sendKeys through this
     * path clears the field and types nothing.
     */
    private static String doWebElementMthod(WebElement element, WebElementMethod method) {
        return executeWebElementMethod(element, method, null);
    }

    /**
     * Applies one WebElementMethod to an element that is already located, after the optional
     * slowMotion pause. Null keys become "" so that sendKeys always receives a string.
     */
    private static String executeWebElementMethod(WebElement element, WebElementMethod method, String keys) { //String keys can have many value depending on the method

        if (slowMotion > 0) {
            UtilRb.threadDotSleep(slowMotion);
        }
        if (keys == null) {
            keys = "";
        }
        switch (method) {
            case getText:
                if (LOGGER.isLoggable(Level.INFO)) {
                    LOGGER.log(Level.INFO, "BEFORE element.getText() element=" + element);
                }
                // The result is trimmed here, so surrounding whitespace never reaches getText or
                // hasNoText callers.
                String text = element.getText();
                if (text != null) {
                    text = text.trim();
                }
                if (LOGGER.isLoggable(Level.INFO)) {
                    LOGGER.log(Level.INFO, "DONE element.getText()=" + text);
                }
                return text;
            case click:
                if (LOGGER.isLoggable(Level.INFO)) {
                    LOGGER.log(Level.INFO, "BEFORE element.click() element=" + element);
                }
                element.click();
                if (LOGGER.isLoggable(Level.INFO)) {
                    LOGGER.log(Level.INFO, "DONE element.click()");

                }

                return null;
            case clear:
                if (LOGGER.isLoggable(Level.INFO)) {
                    LOGGER.log(Level.INFO, "BEFORE element.clear() element=" + element);
                }
                element.clear();
                if (LOGGER.isLoggable(Level.INFO)) {
                    LOGGER.log(Level.INFO, "DONE element.clear()");
                }
                return null;
            case sendKeys:
                if (LOGGER.isLoggable(Level.INFO)) {
                    LOGGER.log(Level.INFO, "BEFORE element.sendKeys() element=" + element);
                }
                // The field is cleared first, so setText, sendKeys and sendTab all overwrite
                // existing content instead of appending.
                element.clear();
                if (LOGGER.isLoggable(Level.INFO)) {
                    LOGGER.log(Level.INFO, "element.sendKeys() keys=" + keys);
                }
                element.sendKeys(keys);
                if (LOGGER.isLoggable(Level.INFO)) {
                    LOGGER.log(Level.INFO, "DONE element.sendKeys()");
                }
                return null;

            case isEnabled:
                if (LOGGER.isLoggable(Level.INFO)) {
                    LOGGER.log(Level.INFO, "BEFORE element.isEnabled() element=" + element);
                }

                // The Boolean results travel as "true" or "false" strings, which isEnabled and
                // isDisplayed parse back.
                Boolean isEnabled = element.isEnabled();
                if (LOGGER.isLoggable(Level.INFO)) {
                    LOGGER.log(Level.INFO, "DONE element.isEnabled()=" + isEnabled);
                }
                return isEnabled.toString();
            case isDisplayed:
                if (LOGGER.isLoggable(Level.INFO)) {
                    LOGGER.log(Level.INFO, "BEFORE element.isDisplayed() element=" + element);
                }

                Boolean isDisplayed = element.isDisplayed();
                if (LOGGER.isLoggable(Level.INFO)) {
                    LOGGER.log(Level.INFO, "DONE element.isDisplayed()=" + isDisplayed);
                }
                return isDisplayed.toString();
            default:
                break;

        }
        return null;
    }

    /**
     * Polls every 200 ms for up to originalImplicitWait seconds until the path matches at least
     * one element and every match answers isDisplayed without throwing; the matches need not
     * actually be displayed. Returning null from the function keeps FluentWait polling. On timeout
     * the exception is rethrown after the implicit wait is reset.
     */
    private static List<WebElement> findElementsWithDisplayWait(WebDriver webDriver, final HtmlPath htmlPath) {

        List<WebElement> elements = null;

        FluentWait<WebDriver> fw = null;
        try {

            changeImplicitWaitsInMilli(webDriver, 200);

            fw = new FluentWait<WebDriver>(webDriver);
            fw.withTimeout(originalImplicitWait, TimeUnit.SECONDS);
            fw.pollingEvery(200, TimeUnit.MILLISECONDS);

            elements = fw.until(new Function<WebDriver, List<WebElement>>() {
                @Override
                public List<WebElement> apply(WebDriver input) {
                    List<WebElement> elements = null;
                    try {
                        elements = input.findElements(htmlPath.getBy());
                        // touching the elements fails while the list is empty or stale, so the wait keeps polling
                        elements.get(0).isDisplayed();
                        for (WebElement webElement : elements) {
                            webElement.isDisplayed();
                        }
                        return elements;
                    } catch (Exception e) {
                        LOGGER.log(Level.INFO, "", e);
                        elements = null;
                        UtilRb.threadDotSleep(100);
                    }

                    return elements;
                }
            });

        } catch (Exception e) {

            turnOnImplicitWaits(webDriver, originalImplicitWait);
            LOGGER.log(Level.INFO, "", e);
            throw e;
        }

        turnOnImplicitWaits(webDriver, originalImplicitWait);

        if (elements == null) {
            throw new RuntimeException("Elements not found for path :" + htmlPath.getPath());
        }
        return elements;

    }

    /**
     * Public static timeout in seconds for findElementWithDisplayedWait, which backs the click,
     * text, select and checkbox lookups here; changing it affects all threads. It starts at
     * originalImplicitWait (120).
     */
    public static int custumWait = originalImplicitWait;

    /**
     * Polls every 200 ms for up to custumWait seconds until the element exists, is displayed and
     * is enabled; a failed check makes the function return null, so polling continues. Unlike the
     * other helpers, a timeout is only logged, not rethrown, so callers instead get the
     * RuntimeException that names the path type and path.
     */
    private static WebElement findElementWithDisplayedWait(WebDriver webDriver, final HtmlPath htmlPath) {

        WebElement element = null;

        FluentWait<WebDriver> fw = null;
        try {
            changeImplicitWaitsInMilli(webDriver, 200);

            fw = new FluentWait<WebDriver>(webDriver);
            fw.withTimeout(custumWait, TimeUnit.SECONDS);
            fw.pollingEvery(200, TimeUnit.MILLISECONDS);

            element = fw.until(new Function<WebDriver, WebElement>() {
                @Override
                public WebElement apply(WebDriver input) {
                    WebElement element = null;
                    boolean displayed = false;
                    boolean isEnabled = false;
                    try {
                        element = input.findElement(htmlPath.getBy());

                        displayed = element.isDisplayed();
                        if (!displayed) {
                            throw new RuntimeException("The element =" + element + " : is not displayed yet!!!");
                        }

                        isEnabled = element.isEnabled();
                        if (!isEnabled) {
                            throw new RuntimeException("The element =" + element + " : is not Enabled yet!!!");
                        }

                    } catch (Exception e) {
                        LOGGER.log(Level.INFO, "findElementWaitUntilAbility:::::::::::::::::::", e);
                        element = null;
                    }

                    return element;
                }
            });

        } catch (Exception e) {

            turnOnImplicitWaits(webDriver, originalImplicitWait);
            LOGGER.log(Level.INFO, "", e);

        }

        turnOnImplicitWaits(webDriver, originalImplicitWait);

        if (element == null) {
            throw new RuntimeException("Element not found for path type= " + htmlPath.getPathType() + " and  path= " + htmlPath.getPath());
        }

        return element;
    }

    public static void assertContainText(WebDriver webDriver, HtmlPath byPath, String paritalText) {

        // Reads the element's text, or "" when it is not displayed, and throws when the partial
        // text is absent. A hidden element gives "", so the assertion then fails for any non-empty
        // paritalText.
        String str = getValifElementExistsOrEmptyString(webDriver, byPath);
        if (!str.contains(paritalText) && !str.equals("The text should contain : " + paritalText)) {
            throw new RuntimeException("The text should contain : " + paritalText);
        }
    }

    private boolean isCheckBoxChecked(WebDriver webDriver, HtmlPath checkBox) {
        // Waits for a displayed and enabled checkbox before reading its selected state.
        WebElement element = findElementWithDisplayedWait(webDriver, checkBox);
        return element.isSelected();
    }

    private static void checkCheckBox(WebDriver webDriver, HtmlPath checkBox, boolean check) {
        WebElement element = findElementWithDisplayedWait(webDriver, checkBox);
        checkCheckBox(element, check);
    }

    public static void checkCheckBox(WebDriver webDriver, HtmlPath checkBox) {

        WebElement element = findElementWithDisplayedWait(webDriver, checkBox);

        checkCheckBox(element, true);
    }

    public static void uncheckCheckBox(WebDriver webDriver, HtmlPath checkBox) {

        WebElement element = findElementWithDisplayedWait(webDriver, checkBox);

        checkCheckBox(element, false);
    }

    /**
     * Both branches click only when the current state differs, so repeated calls keep the
     * requested state instead of toggling it back.
     */
    public static void checkCheckBox(WebElement checkBox, boolean check) {
        if (check) {
            selectCheckBox(checkBox);
        } else {
            unselectCheckBox(checkBox);
        }
    }

    public static void selectCheckBox(WebElement checkBox) {

        if (!checkBox.isSelected()) {
            checkBox.click();
        }
    }

    public static void unselectCheckBox(WebElement checkBox) {

        if (checkBox.isSelected()) { // If is in selected state uncheck/unselect
            checkBox.click();
        }
    }

    public List<String> getListOfTextValues(WebDriver webDriver, HtmlPath byPath) {

        // No wait: the driver's current implicit wait applies, and a path with no match gives an
        // empty list. Each collected text is trimmed.
        List<WebElement> elements = webDriver.findElements(byPath.getBy());

        List<String> list = new ArrayList<String>();
        for (WebElement webElement : elements) {

            list.add(doWebElementMthod(webElement, WebElementMethod.getText));
        }
        return list;

    }

    /**
     * Puts each string in its own one-column row; ["a","b"] becomes {{"a"},{"b"}}, and an empty
     * list gives an array with zero rows.
     */
    public String[][] getSingleParamListAsTwoDimentionalArray(List<String> list) {

        String[][] table = new String[list.size()][1];
        for (int i = 0; i < list.size(); i++) {
            table[i][0] = list.get(i);
        }
        return table;

    }

    public String[][] getSingleParamListAsTwoDimentionalArray(WebDriver webDriver, HtmlPath byPath) {

        List<String> list = getListOfTextValues(webDriver, byPath);
        return getSingleParamListAsTwoDimentionalArray(list);

    }

    public static String getValifElementExistsOrEmptyString(WebDriver webDriver, HtmlPath byPath) {

        // Runs the 3-second visibility probe first, so a missing or hidden element returns ""
        // quickly; otherwise the text is read through the full retrying lookup and trimmed.
        if (verifyNotDisplayed(webDriver, byPath)) {
            return "";
        } else {
            return getText(webDriver, byPath);
        }
    }

    /**
     * Chooses how findElementsWaitUntilAbilityAndDo picks one element out of the matched list.
     */
    public enum ListElementFindBy {

        index, text, partialText

    }
}
