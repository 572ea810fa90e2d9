package org.vallanex.setng.fw.core.tests.com.js;

import org.openqa.selenium.support.FindBy;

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
		}
		
	}

}
