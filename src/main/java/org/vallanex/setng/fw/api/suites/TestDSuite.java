package org.vallanex.setng.fw.api.suites;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.vallanex.setng.fw.api.runners.SuiteAndSetTagInterface;
import org.vallanex.util.ReflectUtilFW;

/**
 * A collection of {@link BaseFactorySet BaseTestFactory} to run.
 * 
 * 
 */
public class TestDSuite implements SuiteAndSetTagInterface{
	

	private String name = "DefaultSuite";
	private List<BaseFactorySet> testSets = new ArrayList<BaseFactorySet>();
	  
	
	/**
	 * @return the testSets
	 */
	public Collection<BaseFactorySet> getTestSets() {
		// Returns the live list, so changes by callers change this suite.
		return testSets;
	}

	public TestDSuite addTestSet(BaseFactorySet testSet) {
		// Order numbers start at 1 and follow insertion: the third set added gets 3.
		testSet.setOrderNo(testSets.size()+1);
		testSets.add(testSet);
		return this;
	}

	@SuppressWarnings("unchecked")
	public TestDSuite addTestSet(Class<? extends BaseFactorySet> testSet) {
		// Created by reflection, so the set's constructor builds and checks its tests here.
		BaseFactorySet baseFactorySet = ReflectUtilFW.getOject(testSet);
		baseFactorySet.setOrderNo(testSets.size()+1);
		
		testSets.add(baseFactorySet);
		return this;
	}
	
	public final String getTestSuiteName() {
		return this.name;
	}

	/**
	 * Set the name of this suite
	 * 
	 * @param name the name of suite
	 */
	public void setName(String name) {
		// A null name is ignored and the current name stays, "DefaultSuite" by default.
		if (name != null) {
			this.name = name;
		}
	}
}
