/*
 * Runs selected test sets and suites in parallel, driven by command-line flags. Flags parses the
 * args. Set classes named there are looked up by simple name in the package of the given folder
 * class and gathered into one TestSuite, while named suite classes are instantiated directly. Each
 * suite is submitted to a fixed thread pool as FactorySuiteRunnerCallable tasks, and run waits on
 * every future before it shuts the pool down and reports failures.
 */
package org.vallanex.setng.fw.api.runners;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.vallanex.setng.fw.api.suites.TestSuite;
import org.vallanex.setng.fw.core.runners.bo.FactorySuiteRunnerCallable;
import org.vallanex.setng.fw.core.runners.bo.Flags;
import org.vallanex.setng.fw.core.util.log.LogUtil;
import org.vallanex.util.ClassFinder;
import org.vallanex.util.ReflectUtilFW;

/**
 * ParallelRunner is the main Runner for ParallelRunner execution.
 * 
 * 
 */
public  class ParallelRunner {

	
	/**
	 * This is per-run state: run replaces suites, testSuite and args on each call, and it sets the
	 * thread and repeat counts from the flags, falling back to 1.
	 */
	List<TestSuite> suites = null;
	TestSuite testSuite = null;
	Integer noOfSuiteThreads = 1;
	Integer timesToRun = 1;
	String [] args = null;
	String suitesPkgName = null;
	
	private static Logger LOGGER = LogUtil.getLogger();

	/**
	 * Runs the selected test sets and suites in a thread pool.
	 *
	 * @param suitesFolderClass the suites folder class. this class will determine the pkg where the set and suite classes are there for selection.
	 * @param args the args
	 * @throws Exception the exception
	 */
	public void run(Class<?> suitesFolderClass, String[] args) throws Exception {
		String suitesPkgName = suitesFolderClass.getPackage().getName();
		Flags flags = new Flags(args);
		suites = new ArrayList<TestSuite>();
		testSuite = new TestSuite();
		
		List<String> classSimpleNames = flags.getSets();
		if (classSimpleNames != null) {
			List<Class<?>> classes = 
					ClassFinder.getClassesForSimpleNames(suitesPkgName, classSimpleNames.toArray(new String[classSimpleNames.size()]));
			if (classes.size() != 0) {
				
 				for (Class<?> testSetClass : classes) {
					// timesToRun still holds its field value here (1 on a new instance), because
					// the flag value is read only further down; each set is added that many times.
					for (int i =0;i<this.timesToRun;i++) {
						testSuite.addTestSet((Class) testSetClass);
					}
				}
				
			}
		}
		// A gathered suite is queued only when it is not empty, so selecting no set classes adds
		// nothing here.
		if (testSuite.size() > 0) {
			suites.add(testSuite);
		}
		
	
		List<String> suitesSimpleNames = flags.getSuites();
		if (suitesSimpleNames != null) {
			List<Class<?>> suitesClasses = ClassFinder.getClassesForSimpleNames(suitesPkgName, suitesSimpleNames.toArray(new String[suitesSimpleNames.size()]));
			for (Class<?> suiteClass : suitesClasses) {
				for (int i =0;i<this.timesToRun;i++) {
					suites.add((TestSuite)ReflectUtilFW.getOject(suiteClass));
				}
			}
		}
		this.args = args;
		
		if (suites.size() == 0) {
			throw new RuntimeException("Suites size is zero. You have not added any sets or suites to run.");
		}
	
		List<Future<Boolean>> futureList = new ArrayList<Future<Boolean>>();
		this.noOfSuiteThreads = flags.getnSuiteThreadsIntValue();
		if (this.noOfSuiteThreads == null) {
			this.noOfSuiteThreads = 1;
		}
		ExecutorService executorService = 
				Executors.newFixedThreadPool(noOfSuiteThreads);
		this.timesToRun = flags.getTimesToRunIntValue();
		if (timesToRun == null) {
			timesToRun = 1;
		}
		for (TestSuite testSuite: suites) {
			FactorySuiteRunnerCallable factorySuiteRunnerCallable = null;
			Future<Boolean> future = null;
			// Each suite is submitted timesToRun times, with its own callable each time; two
			// suites with a repeat count of 3 give six futures.
			for (int i =0;i<this.timesToRun;i++) {
				factorySuiteRunnerCallable = new FactorySuiteRunnerCallable(testSuite, args);
				future = executorService.submit(factorySuiteRunnerCallable);
				futureList.add(future);
			}
		}
		
		List<Exception> exs = new ArrayList<Exception>();
		// get blocks in submission order, and catching per future records a failed run while the
		// remaining runs are still awaited.
		for (Future<Boolean> future : futureList) {
			try {
				LOGGER.log(Level.INFO, "future=" +future);
				 future.get();
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, "", e);
				exs.add(e);
			}
		}
		for (Exception exception: exs) {
			LOGGER.log(Level.SEVERE, "**********************************");
			LOGGER.log(Level.SEVERE, "", exception);
		
		}
		
		executorService.shutdownNow();
		// The caller learns of a failed run once all runs have ended.
		if (!exs.isEmpty()) {
			// The first caught exception becomes the cause; with 6 futures and one failure the
			// message reads 1 of 6 suite runs failed.
			throw new RuntimeException(exs.size() + " of " + futureList.size() + " suite runs failed.", exs.get(0));
		}

		
	}
	


    
  
}
