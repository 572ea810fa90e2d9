/*
 * Builds TestSet objects directly, without running a browser, and checks the order numbers they
 * assign, dependency links made by startDependency, endDependency and addDepended, cloning when
 * one set is added to another, the reflection helpers in ReflectUtilFW, the
 * DisableTestsInSuperClasses annotation transformer, and the refusal of a test class with two test
 * methods. The nested classes supply inputs for the last two checks.
 */
package org.vallanex.setng.fw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.testng.internal.annotations.TestAnnotation;
import org.vallanex.example.ExampleSet;
import org.vallanex.example.GreetTest;
import org.vallanex.example.HeadingTest;
import org.vallanex.example.TitleTest;
import org.vallanex.setng.fw.api.suites.BaseFactorySet;
import org.vallanex.setng.fw.api.suites.TestClassTestConfigException;
import org.vallanex.setng.fw.api.suites.TestSet;
import org.vallanex.setng.fw.api.tests.BaseTest;
import org.vallanex.setng.fw.core.runners.listeners.DisableTestsInSuperClasses;
import org.vallanex.setng.fw.core.tests.TestOrderField;
import org.vallanex.util.ReflectUtilFW;

/** Job 4: composing test sets as a caller does. */
public class TestSetTest {

	/**
	 * Two TestNG test methods in one class, which TwoTestsSet must refuse.
	 */
	public static class TwoTestsTest extends BaseTest {
		@org.testng.annotations.Test
		public void one() {
		}

		@org.testng.annotations.Test
		public void two() {
		}
	}

	/**
	 * Overrides GreetTest's test method so the transformer sees an overriding test.
	 */
	public static class OverridingTest extends GreetTest {
		@Override
		@org.testng.annotations.Test
		public void greet() {
		}
	}

	/**
	 * Its constructor builds the set, so the refusal shows as an exception from new TwoTestsSet().
	 */
	public static class TwoTestsSet extends BaseFactorySet {
		@Override
		protected TestSet testsToRun() {
			TestSet testSet = new TestSet();
			testSet.add(TwoTestsTest.class);
			return testSet;
		}
	}

	/**
	 * Order numbers in the set's own list order.
	 */
	private static List<Integer> orders(TestSet testSet) {
		List<Integer> orders = new ArrayList<Integer>();
		for (BaseTest test : testSet.getTests()) {
			orders.add(test.getOrderNo());
		}
		return orders;
	}

	/** Clones keep the order of the set. */
	private static void assertIncreasing(List<Integer> orders) {
		// Strictly increasing; lists of zero or one element pass.
		for (int i = 1; i < orders.size(); i++) {
			assertTrue(orders.toString(), orders.get(i) > orders.get(i - 1));
		}
	}

	@Test
	public void dependencyChainingLinksEachTestToTheOneBefore() {
		TestSet testSet = new TestSet();
		testSet.add(GreetTest.class);
		// Inside the block each added test after the first depends on the one added just before
		// it.
		testSet.startDependency();
		testSet.add(TitleTest.class);
		testSet.add(HeadingTest.class);
		testSet.endDependency();
		testSet.add(new GreetTest());
		List<BaseTest> tests = testSet.getTests();
		// Adding an instance at the end numbers it like a class: 4.
		assertEquals(List.of(1, 2, 3, 4), orders(testSet));
		assertNull(tests.get(0).getDepensOnTest());
		assertNull(tests.get(1).getDepensOnTest());
		// TitleTest opened the block so has no dependency; HeadingTest points to TitleTest.
		assertSame(tests.get(1), tests.get(2).getDepensOnTest());
		assertNull(tests.get(3).getDepensOnTest());
	}

	@Test
	public void addDependedNeedsItsDependencyAddedFirst() {
		TestSet testSet = new TestSet();
		testSet.add(GreetTest.class);
		testSet.add(GreetTest.class);
		// Of the two GreetTests the new TitleTest links to the second, the one added last.
		testSet.addDepended(TitleTest.class, GreetTest.class);
		assertSame(testSet.getTests().get(1), testSet.getTests().get(2).getDepensOnTest());
		try {
			// HeadingTest is not in the set, so the call is refused with its canonical name in the
			// message.
			testSet.addDepended(GreetTest.class, HeadingTest.class);
			fail("added a test whose dependency is missing");
		} catch (RuntimeException refused) {
			assertTrue(refused.getMessage().contains(HeadingTest.class.getCanonicalName()));
		}
		// The refused call left the set at three tests.
		assertEquals(3, testSet.getTests().size());
	}

	@Test
	public void addTestSetAddsClonesWithTheirDependencies() {
		TestSet sub = new TestSet();
		sub.add(GreetTest.class);
		sub.addDepended(TitleTest.class, GreetTest.class);

		TestSet testSet = new TestSet();
		testSet.startDependency();
		testSet.add(HeadingTest.class);
		// The clones join the open dependency chain: the Greet clone depends on HeadingTest, and
		// the Title clone keeps its link to the Greet clone.
		testSet.addTestSet(sub);
		List<BaseTest> tests = testSet.getTests();
		assertIncreasing(orders(testSet));
		// The set holds a clone, not sub's own object.
		assertNotSame(sub.getTests().get(0), tests.get(1));
		assertSame(tests.get(0), tests.get(1).getDepensOnTest());
		assertSame(tests.get(1), tests.get(2).getDepensOnTest());
		// Cloning left sub's own order numbers at 1 and 2.
		assertEquals(List.of(1, 2), orders(sub));

		testSet.endDependency();
		// After endDependency, ExampleSet's four tests are added without a link to the tests
		// before them; the list read earlier sees them, giving 7.
		testSet.addFactoryTestSet(ExampleSet.class);
		assertEquals(7, tests.size());
		assertIncreasing(orders(testSet));
		assertEquals("QuitBrowserTest", tests.get(6).getClass().getSimpleName());
		// ExampleSet's own link survives: its second test, at index 4, still points to its first.
		assertSame(tests.get(3), tests.get(4).getDepensOnTest());

		testSet.reOrder(5);
		// reOrder(5) renumbers consecutively from 5: 5 through 11 for seven tests.
		assertEquals(List.of(5, 6, 7, 8, 9, 10, 11), orders(testSet));
	}

	@Test
	public void testsAreReadByReflection() throws Exception {
		TestSet testSet = new TestSet();
		testSet.add(TitleTest.class);
		testSet.add(GreetTest.class);
		BaseTest greet = testSet.getTests().get(1);
		// The order field of the second test added reads 2.
		assertEquals(2, ReflectUtilFW.getAnnotatedFieldValue(greet, TestOrderField.class));
		assertEquals(new TreeSet<String>(List.of("greet")), ReflectUtilFW.getTestMethodNames(greet));
		// The full name is the class's canonical name, a dot and the method name.
		assertEquals("org.vallanex.example.GreetTest.greet",
				ReflectUtilFW.getMethodFullName(GreetTest.class.getMethod("greet")));
	}

	@Test
	public void aTestThatOverridesAParentTestIsDisabled() throws Exception {
		TestAnnotation overriding = new TestAnnotation();
		// Transforming the overriding method disables it.
		new DisableTestsInSuperClasses().transform(overriding, null, null, OverridingTest.class.getMethod("greet"));
		assertFalse(overriding.getEnabled());
		TestAnnotation parent = new TestAnnotation();
		// The parent's own method stays enabled, at method level and after the class-level call
		// with OverridingTest.
		new DisableTestsInSuperClasses().transform(parent, null, null, GreetTest.class.getMethod("greet"));
		new DisableTestsInSuperClasses().transform(parent, OverridingTest.class, null, null);
		assertTrue(parent.getEnabled());
	}

	@Test
	public void aTestClassWithTwoTestMethodsIsRefused() {
		try {
			// Construction runs testsToRun, where the two-method class is refused.
			new TwoTestsSet();
			fail("a class with two @Test methods was accepted");
		} catch (RuntimeException refused) {
			assertTrue(refused.getCause() instanceof TestClassTestConfigException);
			// The message is matched with its two spaces.
			assertTrue(refused.getMessage().contains("total of  2 Test methods"));
		}
	}
}
