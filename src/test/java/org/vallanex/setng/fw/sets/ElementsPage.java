/*
 * Page object for elements.html: each public field locates one element by id, name, xpath, href or
 * src, and several fields reach the same element by different locators, such as the table by id,
 * name and xpath. The alert, window, windows and keyboard helpers sit beside the elements. script
 * runs JavaScript through the driver found from the heading element, so it works only on a page
 * obtained through a test's page(...) call.
 */
package org.vallanex.setng.fw.sets;

import org.openqa.selenium.JavascriptExecutor;
import org.vallanex.setng.fw.api.pom.htmelements.Anchor;
import org.vallanex.setng.fw.api.pom.htmelements.Button;
import org.vallanex.setng.fw.api.pom.htmelements.CheckBox;
import org.vallanex.setng.fw.api.pom.htmelements.DropdownList;
import org.vallanex.setng.fw.api.pom.htmelements.Font;
import org.vallanex.setng.fw.api.pom.htmelements.Heading;
import org.vallanex.setng.fw.api.pom.htmelements.HtmlElement;
import org.vallanex.setng.fw.api.pom.htmelements.Image;
import org.vallanex.setng.fw.api.pom.htmelements.RadioGroup;
import org.vallanex.setng.fw.api.pom.htmelements.Table;
import org.vallanex.setng.fw.api.pom.htmelements.TextField;
import org.vallanex.setng.fw.api.pom.keyboard.KeyBoard;
import org.vallanex.setng.fw.api.pom.win.AlertPopup;
import org.vallanex.setng.fw.api.pom.win.BrowserWindow;
import org.vallanex.setng.fw.api.pom.win.BrowserWindows;
import org.vallanex.setng.fw.core.pom.page.BrowserPage;
import org.vallanex.setng.fw.core.util.UtilSe;

/** The page src/test/resources/pages/elements.html. */
public class ElementsPage extends BrowserPage {

	public Heading heading = Heading.byId("heading");
	public Heading headingByName = Heading.byName("headingName");
	public Font font = Font.byXpath("//font");
	public TextField text = TextField.byName("textName");
	public TextField second = TextField.byId("second");
	public Button button = Button.byId("button");
	public Anchor anchor = Anchor.byId("anchor");
	public Anchor anchorByHref = Anchor.byHref("#anchored");
	public CheckBox check = CheckBox.byId("check");
	/**
	 * Matches several checkboxes sharing a name; check(int) picks one by index.
	 */
	public CheckBox many = CheckBox.byName("many");
	public TextField once = TextField.byId("once");
	public DropdownList select = DropdownList.byName("selectName");
	public RadioGroup radios = RadioGroup.byName("radio");
	/**
	 * Locates the second radio button so its checked attribute can be read after selecting r2
	 * through the group.
	 */
	public HtmlElement secondRadio = HtmlElement.byXpath("//input[@value='r2']");
	public HtmlElement div = HtmlElement.byId("div");
	public HtmlElement area = HtmlElement.byId("area");
	public HtmlElement out = HtmlElement.byId("out");
	public Image image = Image.byId("image");
	public Image imageBySrc = Image.bySrc("pixel.svg");
	public Table table = Table.byId("t");
	public Table tableByName = Table.byName("tableName");
	public Table tableByXpath = Table.byXpath("//table");
	/**
	 * Hidden and disabled elements let ElementQueriesTest run waits out.
	 */
	public HtmlElement hidden = HtmlElement.byId("hidden");
	public Button disabled = Button.byId("disabled");
	public Button alertButton = Button.byId("alert");
	public Anchor popup = Anchor.byId("popup");
	public AlertPopup alert = new AlertPopup();
	public BrowserWindows windows = new BrowserWindows();
	public BrowserWindow window = new BrowserWindow();
	public KeyBoard keyBoard = KeyBoard.instance();

	/**
	 * Selenium converts the script's return value, for example numbers to Long and booleans to
	 * Boolean.
	 */
	public Object script(String script) {
		return ((JavascriptExecutor) UtilSe.getWebDriver(heading)).executeScript(script);
	}
}
