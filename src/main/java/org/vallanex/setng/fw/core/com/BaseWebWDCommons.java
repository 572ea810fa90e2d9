/*
 * Holds a test-set name and a static ThreadLocal map of named values, shared by all instances but
 * separate for each thread. Every put and get helper creates the current thread's map if it is
 * absent, because the static block fills it only for the thread that loaded the class. Strings,
 * string lists and DataObject values all sit in that one map, so reading a key as the wrong kind
 * fails with a ClassCastException.
 */
package org.vallanex.setng.fw.core.com;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.vallanex.setng.fw.core.data.modal.DataObject;
import org.vallanex.setng.fw.core.suites.TestSetCanonicalName;
import org.vallanex.setng.fw.core.util.log.LogUtil;
import org.vallanex.setng.fw.core.webdriver.WebDriverU;

public abstract class BaseWebWDCommons
{
	public String testSetName;
	public void setTestSetName(String testSetName)
	{
		this.testSetName = testSetName;
	}
	
	public String getTestSetName()
	{
		return testSetName;
	}
	
	public TestSetCanonicalName getTestSetConanicalName()
	{
		// For "2_LoginSet" this gives "LoginSet". With no underscore indexOf is -1, so the whole
		// name is kept, and a null testSetName throws NullPointerException.
		String testSetCononocalName = testSetName.substring(testSetName.indexOf("_")+1, testSetName.length());
		
		if(LOGGER.isLoggable(Level.INFO))
			LOGGER.log(Level.INFO, "testSetCononocalName="+testSetCononocalName);
		
		return new TestSetCanonicalName(testSetCononocalName);
	}

	protected static Logger LOGGER = LogUtil.getLogger();
	
	private static ThreadLocal<Map<String, Object>> threadLocal = new ThreadLocal<Map<String, Object>>();
	
	public ThreadLocal<Map<String, Object>> getThreadLocal() 
	{
		return threadLocal;
	}
	
	public synchronized static void putVariableInThreadLocal(String key, String value) 
	{
		if (threadLocal.get() == null)
			{ threadLocal.set(new HashMap<>()); }
		threadLocal.get().put(key, value);	
	}
	
	public synchronized static void putVarInThreadLocalList(String listName, String value) 
	{
		if (threadLocal.get() == null)
			{ threadLocal.set(new HashMap<>()); }
		
		@SuppressWarnings("unchecked")
		ArrayList<String> list = (ArrayList<String>)threadLocal.get().get(listName);
		if (list == null)
		{
			list = new ArrayList<String>(); 
			threadLocal.get().put(listName, list);
		}
		list.add(value);
	}
	
	@SuppressWarnings("unchecked")
	public synchronized static List<String> getListInThreadLocalList(String listName) 
	{
		if (threadLocal.get() == null)
			{ threadLocal.set(new HashMap<>()); }
		
		// Returns null when nothing is stored under listName, and otherwise the stored list
		// itself.
		return (ArrayList<String>)threadLocal.get().get(listName);
	}
	
	@SuppressWarnings("unchecked")
	public synchronized static Object[] getObjectArrayInThreadLocalList(String listName) 
	{
		if (threadLocal.get() == null)
			{ threadLocal.set(new HashMap<>()); }
		
		// Throws NullPointerException when no list is stored under listName.
		return ((ArrayList<String>)threadLocal.get().get(listName)).toArray();
	}
	
	public synchronized static <T> void putTypeVariableInThreadLocal(String key, DataObject<T> value) 
	{
		if (threadLocal.get() == null)
			{ threadLocal.set(new HashMap<>()); }
		threadLocal.get().put(key, value);	
	}

	@SuppressWarnings("unchecked")
	public static <T> T getTypeVariableInThreadLocal(String key, Class<T> type) 
	{
		if (threadLocal.get() == null)
			{ threadLocal.set(new HashMap<>()); }
		// The type argument is not checked here, so a value of another type fails only where the
		// caller uses it as T.
		return (T)threadLocal.get().get(key);
	}

	public static String getVariableInThreadLocal(String key) 
	{ 
		if (threadLocal.get() == null)
			{ threadLocal.set(new HashMap<>()); }
		return (String)threadLocal.get().get(key);
	}
	
	static
		{ threadLocal.set(new HashMap<>()); }

	private WebDriverU webDriverUtil = null;

	
	public void logInfo(String msg)
		{ LOGGER.log(Level.INFO, msg); }
	/**
	 * param1 fills the {0} placeholder, so logInfo("count", 3) logs count=3.
	 */
	public void logInfo(String msg, Object param1)
		{ LOGGER.log(Level.INFO, msg+"={0}", param1); }

	public void logSevere(String msg, Throwable throwable)
		{ LOGGER.log(Level.SEVERE, msg, throwable); }
}
