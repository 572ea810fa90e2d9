/*
 * Turns a Selenium FindBy annotation into one locator kind and value that JsExecutor can use in a
 * script. The direct attributes are checked first, in order id, name, xpath, css and className,
 * and after them the how/using pair. If nothing matches, both fields stay null.
 */
package org.vallanex.setng.fw.core.tests.com.js;

import org.openqa.selenium.support.FindBy;
import org.openqa.selenium.support.How;

public class AtFindBy {
	public AtFindByAttibutes attrName;
	public String attrVal;
	
	public AtFindBy(FindBy findBy){
		if(!findBy.id().equalsIgnoreCase("")){
			attrName=AtFindByAttibutes.id;
			attrVal=findBy.id();
		}
		
		else if(!findBy.name().equalsIgnoreCase("")){
			attrName=AtFindByAttibutes.name;
			attrVal=findBy.name();
		}else if(!findBy.xpath().equalsIgnoreCase("")){
			attrName=AtFindByAttibutes.xpath;
			attrVal=findBy.xpath();
		}else if(!findBy.css().equalsIgnoreCase("")){
			attrName=AtFindByAttibutes.css;
			attrVal=findBy.css();
		}else if(!findBy.className().equalsIgnoreCase("")){
			// A class name becomes a CSS class selector; for example, className "btn" gives css
			// ".btn".
			attrName=AtFindByAttibutes.css;
			attrVal="."+findBy.className();
		}else if(findBy.how()==How.ID || findBy.how()==How.NAME || findBy.how()==How.XPATH){
			// The How constant's name in lower case matches an enum constant: ID gives "id", NAME
			// gives "name" and XPATH gives "xpath".
			attrName=AtFindByAttibutes.valueOf(findBy.how().name().toLowerCase());
			attrVal=findBy.using();
		}else if(findBy.how()==How.CSS){
			attrName=AtFindByAttibutes.css;
			attrVal=findBy.using();
		}else if(findBy.how()==How.CLASS_NAME){
			attrName=AtFindByAttibutes.css;
			attrVal="."+findBy.using();
		}
		
	}

}
