package org.vallanex.setng.fw.api.runners;

/**
 * This interface is to recognize a set of tests as test set or as test suite. This is just a marker interface.
 * 
 * 
 */
public interface SuiteAndSetTagInterface {

}
