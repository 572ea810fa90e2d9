/*
 * A set holding only DeadSessionTest, used to check that a failure after the session ended is
 * reported.
 */
package org.vallanex.setng.fw.sets;

import org.vallanex.setng.fw.api.suites.BaseFactorySet;
import org.vallanex.setng.fw.api.suites.TestSet;

public class DeadSessionSet extends BaseFactorySet {

	@Override
	protected TestSet testsToRun() {
		TestSet testSet = new TestSet();
		testSet.add(DeadSessionTest.class);
		return testSet;
	}
}
