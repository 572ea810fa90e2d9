/*
 * Page object for the greeter page. Its public fields locate the heading, greet button and
 * greeting by id and the name field by name.
 */
package org.vallanex.example;

import org.vallanex.setng.fw.api.pom.htmelements.Button;
import org.vallanex.setng.fw.api.pom.htmelements.Heading;
import org.vallanex.setng.fw.api.pom.htmelements.TextField;
import org.vallanex.setng.fw.api.pom.page.BasePage;

public class GreeterPage extends BasePage {

	public Heading heading = Heading.byId("heading");
	public TextField name = TextField.byName("name");
	public Button greet = Button.byId("greet");
	public Heading greeting = Heading.byId("greeting");
}
