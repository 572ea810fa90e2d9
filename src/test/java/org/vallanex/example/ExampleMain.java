package org.vallanex.example;

import org.vallanex.setng.fw.api.runners.ParallelRunner;

/**
 * The caller's part: its package holds the sets and suites that -sets and -suites name.
 */
public class ExampleMain {

	public static void main(String[] args) throws Exception {
		new ParallelRunner().run(ExampleMain.class, args);
	}
}
