package org.vallanex.example;

import org.vallanex.setng.fw.api.runners.BaseDispatcher;

/** A caller's dispatcher: args[0] names the runner whose main runs. */
@SuppressWarnings("deprecation")
public class ExampleDispatcher extends BaseDispatcher {

	public static void main(String[] args) throws Exception {
		em(ExampleMain.class, args);
		System.out.println("No runner named " + args[0]);
	}
}
