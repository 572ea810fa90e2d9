/*
 * TabKeysTest then QuitBrowserTest; RemoteNodeTest expects both to pass on the node.
 */
package org.vallanex.setng.fw.sets;

import org.vallanex.setng.fw.api.suites.BaseFactorySet;
import org.vallanex.setng.fw.api.suites.TestSet;
import org.vallanex.setng.fw.api.tests.QuitBrowserTest;

public class TabKeysSet extends BaseFactorySet {

	@Override
	protected TestSet testsToRun() {
		TestSet testSet = new TestSet();
		testSet.add(TabKeysTest.class);
		testSet.add(QuitBrowserTest.class);
		return testSet;
	}
}
