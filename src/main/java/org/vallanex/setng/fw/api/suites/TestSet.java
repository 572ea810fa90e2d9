package org.vallanex.setng.fw.api.suites;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.vallanex.setng.fw.api.tests.BaseTest;
import org.vallanex.setng.fw.core.tests.TestDependencyField;
import org.vallanex.setng.fw.core.tests.TestOrderField;
import org.vallanex.setng.fw.core.util.log.LogUtil;
import org.vallanex.util.ReflectUtilFW;

/**
 * 
 * A TestSet holds list of Tests that are integrated into TestNG. Thie Class holds a a set of test classes, which depend on each other during execution. 
 * Example usage:
 *  <pre>

 *  //Orderly & dependent tests
 *  public void run() {
	    
	    TestSet testSet = new TestSet();
		testSet.startDependency();
		
		testSet.add(Test_10.class);
		testSet.add(Test_11.class);	
		testSet.add(Test_13.class);
		testSet.add(Test_12.class);
		testSet.add(Test_14.class);
		...
			
			
		testSet.endDependency();
	
		...
	}
	
	//Addading atomic tests to make independent. just addTestSet method is used.
	public void run() {
		TestSet testSet = new TestSet();
		
		Test_20 test_20 = new Test_20();
		testSet.add(test_20);
		
		Test_21 test_21 = new Test_21();
		testSet.add(test_21);
		
		testSet.addDepended(Test_22.class, Test_20.class);
		testSet.addDepended(Test_23.class, Test_21.class);
		
		...
	}
	  </pre>
 *  
 * 
 */
public class TestSet {

	
	private static Logger LOGGER = LogUtil.getLogger();
	
	private List<BaseTest> testSet = new ArrayList<BaseTest>();
	

	/**
	 * Order of this whole set within a suite. It is separate from the per-test numbers.
	 */
	private int orderNo = 0;
	
	
	/**
	 * To maintain cross testset dependebcies order and declare Tests as dependent
	 */
	private int testOrderNo =1;
	
	
	/**
	 * While true, each added test becomes the dependency target of the next test added by class.
	 */
	private boolean  isDpendencyLinkingON = false;
	private BaseTest linkedDependsOnTest = null;
		
	public TestSet() {
		super();
	}
	
	/**
	 * Start Dependency linking.
	 * From now on wards all the added {@link BaseTest} will have dependency on the previously added {@link BaseTest}.
	 * 
	 */
	public void startDependency() {
		// Clears the link, so the first test added after this has no dependency.
		linkedDependsOnTest  = null;
		// dependency linking switched on.
		isDpendencyLinkingON = true;	 
		
	}
	
	/**
	 * End dependency linking.
	 */
	public void endDependency() {
		// dependency linking switched off
		isDpendencyLinkingON = false;
		linkedDependsOnTest  = null;
		
	}
	
	/**
	 * Add another factory testset to this test set.
	 * @param factoryTestSetClass the factory test set class..order no is as of this has been built.
	 */
	public void addFactoryTestSet(Class<? extends BaseFactorySet> factoryTestSetClass) {
		// Creating the factory set builds its tests. Only its TestSet is used, and its tests are
		// cloned and renumbered here.
		BaseFactorySet baseFactorySet = ReflectUtilFW.getOject(factoryTestSetClass);
		
		this.addTestSet(baseFactorySet.getTestSet());

		
	}
	
	
	/**
	 * Add another test set
	 * @param subTestSetClass the test set class
	 */
	public void addTestSet(Class<? extends TestSet> subTestSetClass) {
		this.addTestSet(ReflectUtilFW.getOject(subTestSetClass));
	}
	
	/**
	 * Add clones of the tests of another test set to this test set.
	 * @param subTestSet the test set
	 */
	public void addTestSet(TestSet subTestSet)  {
		
		
		try {
			
			List<BaseTest> subTestSuiteT = subTestSet.getTests();
			boolean dpendencySet = false;
			int testAddedCount    = 0;
			int  size = subTestSuiteT.size();
			Map<Class<? extends BaseTest>, BaseTest> testClassAndObjectMap= 
					new HashMap<Class<? extends BaseTest>,BaseTest>();
			for (BaseTest baseTest : subTestSuiteT) {
				// Clones are added, not the source set's objects. CloneNotSupportedException is
				// wrapped in RuntimeException.
				BaseTest clonedTest = baseTest.clone();
				// Keyed by class so dependencies inside the sub-set point at clones. A later clone
				// of the same class replaces the earlier one in the map.
				testClassAndObjectMap.put(clonedTest.getClass(), clonedTest);
					
				// With linking on, the first sub-test without a dependency of its own is linked to
				// the last test added before this call. This chains the sub-set after it.
				if (this.isDpendencyLinkingON && !dpendencySet && baseTest.getDepensOnTest() == null) {
					this.setBaseTestDpendency(clonedTest, linkedDependsOnTest);
					dpendencySet = true;
				} else if ((testAddedCount + 1) == size) {
					// The last clone becomes the link target even with linking off, so a following
					// add(Class) depends on it.
					this.linkedDependsOnTest = clonedTest;
				}
				
				// The lookup is by class among the clones made so far. The dependency must come
				// before its dependent in the sub-set, or the link is set to null.
				if (baseTest.getDepensOnTest() != null) {
					this.setBaseTestDpendency(clonedTest, 
							testClassAndObjectMap.get(baseTest.getDepensOnTest().getClass()));
				}
				
				this.add(clonedTest);
				testAddedCount++;
			}
			
		} catch (IllegalArgumentException | IllegalAccessException |
				CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
		
		
		
	}
	
	
	
	public void add(BaseTest test) {
		
		// While linking is on, the next test added by class depends on this one.
		if (isDpendencyLinkingON) {
			linkedDependsOnTest = test;
		}
		LOGGER.log(Level.INFO, "Added Test={0}", test);
		this.setOrderNo(test);
		testSet.add(test);
	}
	
	/**
	 * The dependency is the current link target. It is null at start and right after
	 * startDependency or endDependency.
	 */
	public void add(Class<? extends BaseTest> testClass) {
		BaseTest test = null;
		
		try {
			test = getBaseTestInstance(testClass, linkedDependsOnTest);
		} catch (IllegalArgumentException | IllegalAccessException e) {
			throw new RuntimeException(e);
		} 
		
		add(test);
		
	}
	
	
	
	public void addDepended(Class<? extends BaseTest> testClass, Class<? extends BaseTest> dependsOn) {
		BaseTest test = null;
		// Picks the most recently added instance of that class.
		BaseTest dTest = getLatestInstance(dependsOn);
		
		// The dependency must already be in this set. Otherwise this fails before the test is
		// created.
		if (dTest == null) {
			throw new RuntimeException("This Test with name :"+testClass +
				",  can NOT add to TestSet, becasue this depends on Test :"
					+ dependsOn.getCanonicalName()+ " which shoould have been already added to Testsuite.");
		}
		
		try {
			
			test = getBaseTestInstance(testClass, dTest);
		} catch (IllegalArgumentException | IllegalAccessException e) {
			throw new RuntimeException(e);
		} 
		
		if (isDpendencyLinkingON) {
			linkedDependsOnTest = test;
		}
		LOGGER.log(Level.INFO, "Added Test={0}", test);
		this.setOrderNo(test);
		testSet.add(test);
		
	}
	
	
	private <T extends BaseTest> BaseTest getLatestInstance(Class<T> dependsOn) {
		
		// The list is reversed in place so the latest match comes first, then reversed back. It
		// must not be iterated elsewhere during the search.
		Collections.reverse(testSet);
		BaseTest dependsOnInst = null;
		
		for (BaseTest baseTest : testSet) {
			// Matched by canonical name, not by Class identity.
			if (baseTest.getClass().getCanonicalName().equals(dependsOn.getCanonicalName())) {
				dependsOnInst = baseTest;
				break;
			}
		}
		
		Collections.reverse(testSet);
		return dependsOnInst;
	}



	private <T extends BaseTest> T getBaseTestInstance(Class<T> c, BaseTest dependsOn) throws IllegalArgumentException, IllegalAccessException {
		T baseTest = ReflectUtilFW.getInstance(c);
		// Sets the field marked @TestDependencyField. A null dependsOn means no dependency.
		ReflectUtilFW.setAnnotatedFieldValue(baseTest, TestDependencyField.class, dependsOn);
		return baseTest;
	}
	
	private <T extends BaseTest> void setBaseTestDpendency(T c, BaseTest dependsOn) throws IllegalArgumentException, IllegalAccessException {
		ReflectUtilFW.setAnnotatedFieldValue(c, TestDependencyField.class, dependsOn);
	}
	
	/**
	 * Renumbers tests in list order from start. Start 5 over three tests gives 5, 6, 7, and the
	 * next test added gets 8.
	 */
	public void reOrder(Integer start) {
		this.testOrderNo = start;
		for (BaseTest baseTest : testSet) {
			this.setOrderNo(baseTest);
		}
	}
	
	
	private void setOrderNo(BaseTest baseTest) {
		try {
			// Post-increment: the test gets the current number and the counter moves on, so
			// numbers within this set are unique and increasing.
			ReflectUtilFW.setAnnotatedFieldValue(baseTest, TestOrderField.class, testOrderNo++);
		} catch (IllegalArgumentException | IllegalAccessException e) {
			LOGGER.log(Level.SEVERE, "Problem setting orderNo to test Object.", e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns the list of tests in this test set.
	 *
	 * @return list of tests in this test set.
	 */
	public List<BaseTest> getTests() {
		// Returns the live list, and addTestSet reads other sets through it.
		return testSet;
	}

	/**
	 * @return the orderNo
	 */
	public int getOrderNo() {
		return orderNo;
	}

	/**
	 * @param orderNo the orderNo to set
	 */
	public void setOrderNo(int orderNo) {
		this.orderNo = orderNo;
	}


}
