package org.vallanex.setng.fw.api.suites;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.vallanex.setng.fw.api.runners.SuiteAndSetTagInterface;
import org.vallanex.setng.fw.core.util.log.LogUtil;
import org.vallanex.util.ReflectUtilFW;

/**
 * A collection of {@link BaseFactorySet BaseTestFactory} to run.
 * 
 * 
 */
public class TestSuite implements SuiteAndSetTagInterface{
	
	
	static private Logger LOGGER = LogUtil.getLogger();

	private String name = null;
	private List<BaseFactorySet> testSets = new ArrayList<BaseFactorySet>();
	  
	
	/**
	 * @return the testSets
	 */
	public Collection<BaseFactorySet> getTestSets() {
		return testSets;
	}

	/**
	 * Add another test set to this test suite
	 * @param testSet testset
	 * @return  the testsuite
	 */
	public TestSuite addSet(BaseFactorySet testSet) {
		// Order numbers start at 1 in insertion order. They go into the set's TestSet and so into
		// its name prefix.
		testSet.setOrderNo(testSets.size()+1);
		testSets.add(testSet);
		return this;
	}

	@SuppressWarnings("unchecked")
	public TestSuite addTestSet(Class<? extends BaseFactorySet> testSet) {
		// Created by reflection, so the set's constructor builds and checks its tests here.
		BaseFactorySet baseFactorySet = ReflectUtilFW.getOject(testSet);
		baseFactorySet.setOrderNo(testSets.size()+1);
		if (LOGGER.isLoggable(Level.INFO)) {
			LOGGER.log(Level.INFO, "\n*****************************************************************\n" +
					"    Adding testset: " + (testSets.size() + 1) +": " + baseFactorySet.getName()+"\n"
					+ "*****************************************************************\n");
	
		}
		testSets.add(baseFactorySet);
		return this;
	}
	
	/**
	 * The name set with setName (the -suiteName flag), else the class's simple name, so
	 * differently typed suites get different names.
	 */
	public final String getTestSuiteName() {
		return name != null ? name : this.getClass().getSimpleName();
	}

	/**
	 * Set the name of this suite
	 * 
	 * @param name the name of suite
	 */
	public void setName(String name) {
		// A null name is ignored and the current name stays.
		if (name != null) {
			this.name = name;
		}
	}

	/**
	 * ParallelRunner uses this to leave out an empty combined suite.
	 */
	public int size() {
		return testSets.size();
	}

	
}
