/*
 * Element locator that builds a fresh Selenium By on each getBy call. Only id, name, xpath,
 * linkText and className map to a By, and the other PathType values give null. Equality uses only
 * the path text and the exact class.
 */
package org.vallanex.setng.fw.core.pom;

import java.util.logging.Logger;

import org.vallanex.setng.fw.core.util.log.LogUtil;
import org.openqa.selenium.By;

public abstract class HtmlPath2
{
	protected static Logger LOGGER = LogUtil.getLogger();
	private String path;
	private PathType pType;
		
	/**
	 * Leaves path and pType null, so getBy and hashCode then throw NullPointerException.
	 */
	public HtmlPath2() {}
	
	public HtmlPath2(PathType pType, String path)
	{
		this.path = path;
		this.pType = pType;
	}
	
	public By getBy()
	{
		switch(pType)
		{
			case id:
				return By.id(path);
			case name:
				return By.name(path);
			case xpath:
				return By.xpath(path);
			case linkText:
				return By.linkText(path);
			case className:
				return By.className(path);
			default:
				return null;
		}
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
