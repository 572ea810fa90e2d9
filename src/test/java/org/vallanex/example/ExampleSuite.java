/*
 * A suite whose only test set, ExampleSet, is registered in the constructor.
 */
package org.vallanex.example;

import org.vallanex.setng.fw.api.suites.TestSuite;

public class ExampleSuite extends TestSuite {

	public ExampleSuite() {
		addTestSet(ExampleSet.class);
	}
}
