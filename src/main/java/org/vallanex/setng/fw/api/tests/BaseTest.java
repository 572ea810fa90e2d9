/*
 * Base for test classes whose identity is the order number joined to the class's canonical name.
 * toString, equals and hashCode all use that string, so two instances of one class with the same
 * orderNo count as equal. setDriverUtil keeps the driver helper for getUrl, which throws
 * NullPointerException until setDriverUtil is called. It also passes the same helper to
 * ReflectUtilFW for BaseWebWDCommons and BaseWebTestCommons.
 */
package org.vallanex.setng.fw.api.tests;

import org.vallanex.setng.fw.core.com.BaseWebWDCommons;
import org.vallanex.setng.fw.core.tests.TestDependencyField;
import org.vallanex.setng.fw.core.tests.TestOrderField;
import org.vallanex.setng.fw.core.tests.com.BaseWebTestCommons;
import org.vallanex.setng.fw.core.webdriver.WebDriverU;
import org.vallanex.util.ReflectUtilFW;

public abstract class BaseTest extends BaseWebTestCommons implements Cloneable
{
	@TestOrderField
	private Integer orderNo = 1;

	private Integer testSetOrderNo = 1;
	
	@TestDependencyField
	private BaseTest dependentOnBaseTest = null;
	
	protected String currentPassword;
	protected final String DATA_PROVIDER = "DATA_PROVIDER";
	private WebDriverU webDriverUtil;
	
	public String getTestMethodName()
	{
		return ReflectUtilFW.getTestMethodName(this.getClass());
	}
	
	public String getTestName()
		{ return toString(); } 
	
	public Integer getOrderNo()	{ return orderNo; }
	public BaseTest getDepensOnTest() { return dependentOnBaseTest; }

	@Override
	public String toString()
	{
		// For orderNo 3 in class a.b.LoginTest this gives "3_a.b.LoginTest".
		return orderNo+"_"+getClass().getCanonicalName();
	}
	
	@Override
    public BaseTest clone() throws CloneNotSupportedException
	{
        return (BaseTest)super.clone();
    }
	
	public boolean equals(Object obj)
	{
		// Any object whose toString gives the same text counts as equal, whatever its class.
		return obj != null && toString().equals(obj.toString());
	}

	@Override
	public int hashCode()
		{ return toString().hashCode(); }

	public 	String getUrl() { return webDriverUtil.getUrl(); }
	
	public void setDriverUtil(WebDriverU webDriverUtil)
	{
		this.webDriverUtil = webDriverUtil;
		ReflectUtilFW.setSuperClassFieldValue(this, BaseWebWDCommons.class, WebDriverU.class, webDriverUtil);
		ReflectUtilFW.setSuperClassFieldValue(this, BaseWebTestCommons.class, WebDriverU.class, webDriverUtil);
	}
	
	public void setTestSetOrderNo(Integer testSetOrderNo)
	{
		this.testSetOrderNo = testSetOrderNo;
	}
	
	public Integer getTestSetOrderNo()
	{
		return testSetOrderNo;
	}
	
	public Boolean isReordered = false;
}
