/*
 * Builds a suite that registers two test set classes when constructed.
 */
package org.vallanex.setng.fw.sets;

import org.vallanex.example.ExampleSet;
import org.vallanex.setng.fw.api.suites.TestSuite;

public class TwoSetSuite extends TestSuite {

	public TwoSetSuite() {
		addTestSet(ExampleSet.class);
		addTestSet(PassingSet.class);
	}
}
