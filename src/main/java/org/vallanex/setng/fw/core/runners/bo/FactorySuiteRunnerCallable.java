/*
 * Lets a whole suite run be submitted to an executor. The constructor stores the suite and
 * arguments, and call passes them to runSuite, returning true when it finishes without throwing.
 */
package org.vallanex.setng.fw.core.runners.bo;

import java.util.concurrent.Callable;

import org.vallanex.setng.fw.api.suites.TestSuite;

public class FactorySuiteRunnerCallable extends FactorySuiteRunner implements Callable<Boolean> {

	TestSuite testSuite;	
	String[] args;
	
	public FactorySuiteRunnerCallable(TestSuite testSuite, String... args) {
		this.testSuite = testSuite;
		this.args = args;
	}
	
	@Override
	public Boolean call() throws Exception {
		super.runSuite(testSuite, args);
		return true;
	}

}
