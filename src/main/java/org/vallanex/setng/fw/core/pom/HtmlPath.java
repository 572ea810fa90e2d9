/*
 * Element locator that turns a PathType and a path string into a Selenium By once, in the
 * constructor, and returns that stored By from getBy. equals and hashCode use only the path text
 * and the exact class. So two same-class locators with path "login", one by id and one by name,
 * are equal.
 */
package org.vallanex.setng.fw.core.pom;

import java.util.logging.Logger;

import org.vallanex.setng.fw.api.pom.htmelements.Anchor;
import org.vallanex.setng.fw.api.pom.htmelements.Image;
import org.vallanex.setng.fw.core.pom.htmelements.FwWebDriverHolderClass;
import org.vallanex.setng.fw.core.util.log.LogUtil;
import org.openqa.selenium.By;

public abstract class HtmlPath extends FwWebDriverHolderClass
{
	protected static Logger LOGGER = LogUtil.getLogger();
	private String path;
	private PathType pType;
	private By by;
		
	public HtmlPath(PathType pType, String path)
	{
		this.path = path;
		this.pType = pType;
		// Runs in the constructor, so the instanceof tests below see the subclass being built.
		setBy();
	}
	
	private void setBy()
	{
		switch(pType)
		{
			case id:
				by = By.id(path); break;
			case name:
				by = By.name(path); break;
			case xpath:
				by = By.xpath(path); break;
			case linkText:
				by = By.linkText(path); break;
			case className:
				by = By.className(path); break;
			case partialLinkText:
				by = By.partialLinkText(path); break;
			case cssSelector:
				by = By.cssSelector(path); break;
			case href:
				if(this instanceof Anchor)
					{ by = By.xpath("//a[@href=\""+path+"\"]"); }
				// If this is not an Anchor, by stays null; path "/home" gives //a[@href="/home"].
				break;
				
			case src:
				if(this instanceof Image)
					{ by = By.xpath("//img[@src=\""+path+"\"]"); }
				break;
			
			default:
				by = null;
		}
	}
	
	public By getBy()
	{
		return by;
	}
	 
	public String toString()
	{
		return path;
	}
	
	public String getPath()
	{
		return path;
	}
	
	public PathType getPathType()
	{
		return pType;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) 
			{ return true; }
        if (o == null || getClass() != o.getClass()) 
        	{ return false; }
        return toString().equals(o.toString());
	}

	@Override
	public int hashCode()
		{ return this.toString().hashCode(); }
}
