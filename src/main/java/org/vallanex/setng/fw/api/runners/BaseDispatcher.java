package org.vallanex.setng.fw.api.runners;

import java.lang.reflect.InvocationTargetException;

import org.vallanex.util.ReflectUtilFW;

/**
 * This class executes class when your args[0] =your class name.
 * 
 */
@Deprecated
public abstract class BaseDispatcher {

	
	/**
	 * Determine whether to execute the main method of that class or not.
	 * 
	 * @param runner what runner's main method to execute
	 * @param args the args
	 * 
	 * @throws IllegalAccessException exception
	 * @throws IllegalArgumentException exception
	 * @throws InvocationTargetException  exception
	 * @throws NoSuchMethodException exception
	 * @throws SecurityException  exception
	 */
	protected static void em(Class<? extends Object> runner,
			String[] args) throws IllegalAccessException, IllegalArgumentException, 
			InvocationTargetException, NoSuchMethodException, SecurityException {
		
		// args must hold at least one element, or this throws ArrayIndexOutOfBoundsException. The
		// match is case-sensitive and uses the simple class name.
		if (runner.getSimpleName().equals(args[0])) {
			ReflectUtilFW.executeMainMethod(runner, args);
			// Ends the JVM with status 0 once main returns, so nothing after this call runs on a
			// match.
			System.exit(0);
		}
	
	}
}
