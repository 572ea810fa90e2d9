/*
 * Builds the tests of one set while the object is being constructed and hands them to TestNG
 * through its @Factory method. The constructor calls the subclass's testsToRun, checks each test
 * object, and keeps the accepted tests in a list. getTestsInstances later stamps each test with
 * this set's name, made from the TestSet's order number and the class's canonical name, and
 * returns the tests as an array. The order number should be set first, as TestSuite.addTestSet
 * does; otherwise the prefix is whatever the TestSet held, which is 0 for a new one.
 */
package org.vallanex.setng.fw.api.suites;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.vallanex.setng.fw.api.runners.SuiteAndSetTagInterface;
import org.vallanex.setng.fw.api.tests.BaseTest;
import org.vallanex.setng.fw.core.util.log.LogUtil;
import org.vallanex.util.ReflectUtilFW;
import org.testng.annotations.Factory;
import org.testng.annotations.Test;

/**
 * BaseTestFactory factory enccapsulates different test classes in one test factory.
 *
 */
public abstract class BaseFactorySet  implements SuiteAndSetTagInterface {
	
	Logger LOGGER = LogUtil.getLogger();
	private ArrayList<BaseTest> tests;
	private TestSet testSet;
	
	
	public BaseFactorySet()  {
		 
		try {
			// testsToRun runs during construction, before the subclass's field initializers and
			// constructor body, so it must not depend on them.
			setTestsToThisTestFactory();
		} catch (TestClassTestConfigException | IllegalArgumentException | IllegalAccessException e) {
			// Every failure, including a config exception, is rethrown unchecked, so constructing
			// an invalid set fails outright.
			throw new RuntimeException(e);
		} 
	}
	
	protected abstract TestSet testsToRun() throws TestClassTestConfigException,
			IllegalArgumentException, IllegalAccessException ;
	

	@Factory
	public final Object[] getTestsInstances() throws MalformedURLException {
		if (LOGGER.isLoggable(Level.INFO)) {
			LOGGER.log(Level.INFO, "baseTest.setTestSetName(getName())=baseTest.setTestSetName(" +getName()+")");
		}
		for (BaseTest baseTest : this.tests) {
			baseTest.setTestSetName(getName());
		}
		return this.tests.toArray();
	}
	
	
	/**
	 * 
	 * Add tests to this test factory
	 * @throws IllegalArgumentException  exception 
	 * @throws IllegalAccessException exception
	 * @throws TestClassTestConfigException exception
	 */
	private void setTestsToThisTestFactory() throws TestClassTestConfigException,
			IllegalArgumentException, IllegalAccessException {
		testSet = testsToRun();
		List<BaseTest> testsToAdd = testSet.getTests();
		tests = new ArrayList<BaseTest>();
		for (BaseTest baseTest: testsToAdd) {
			// Each test is checked before it is added, so the first rejected test aborts
			// construction.
			enforceSigleTestPerClass(baseTest);
			tests.add(baseTest);
		}
	}

	/**
	 * Throws exception if more than one test method in a test class.
	 * 
	 * @param baseTest test object
	 * @throws TestClassTestConfigException exception
	 */
	private void enforceSigleTestPerClass(BaseTest baseTest) {
		ArrayList<Class> klasses = ReflectUtilFW.getAllClasses(baseTest);
		for (Class<? extends Object> klass :klasses) {
			Integer testMethodNamesCount =
					ReflectUtilFW.getTestMethodNamesCount(klass, Test.class);
			// The count is checked for each class in the object's hierarchy, so zero or one
			// passes, and two @Test methods in any one class fail.
			if (testMethodNamesCount >1) {
				throw new TestClassTestConfigException("\n   Can not add class :" + baseTest.getClass() + 
					", \n       because it has total of  "+ testMethodNamesCount + " Test methods (@Test)in it." 
							+ " But should have exactly one Test method per class." + "  \n       "
							+ "TestNG runs only Test in the Class of Object Instance.");
			}
		}
		
		

		
	}
	
	public final String getName() {
		// For example, order number 2 and class a.b.MySet give 2_a.b.MySet.
		return this.testSet.getOrderNo()+"_" +this.getClass().getCanonicalName();
	}
	
	public final String getCanonicalName() {
		return this.getClass().getCanonicalName();
	}

	public TestSet getTestSet() {
		return testSet;
	}

	public void setTestSet(TestSet testSet) {
		this.testSet = testSet;
	}

	public int getOrderNo() {
		return testSet.getOrderNo();
	}

	public void setOrderNo(int orderNo) {
		this.testSet.setOrderNo(orderNo);
	}
	
	
}
