package org.vallanex.example;

import org.vallanex.setng.fw.api.suites.BaseFactorySet;
import org.vallanex.setng.fw.api.suites.TestSet;
import org.vallanex.setng.fw.api.tests.QuitBrowserTest;

/**
 * GreetTest, then TitleTest, then HeadingTest, each depending on the one before; the browser is
 * quit last.
 */
public class ExampleSet extends BaseFactorySet {

	@Override
	protected TestSet testsToRun() {
		TestSet testSet = new TestSet();
		testSet.startDependency();
		testSet.add(GreetTest.class);
		testSet.add(TitleTest.class);
		testSet.add(HeadingTest.class);
		testSet.endDependency();
		testSet.add(QuitBrowserTest.class);
		return testSet;
	}
}
