package org.vallanex.setng.fw.core.runners.listeners;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.vallanex.util.ReflectUtilFW;
import org.testng.IAnnotationTransformer;
import org.testng.annotations.ITestAnnotation;
import org.testng.annotations.Test;

public class DisableTestsInSuperClasses implements IAnnotationTransformer { 

public void transform(ITestAnnotation annotation, Class testClass, Constructor testConstructor, Method testMethod) { 
	// A class or constructor annotation has no method to compare.
	if (testMethod == null) {
		return;
	}
	ArrayList<Class> classes=ReflectUtilFW.getAllClasses(testMethod.getDeclaringClass().getSuperclass());
	for(Class clazz:classes){
		ArrayList<String> methodNames =ReflectUtilFW.getTestMethodNames(clazz,Test.class);
		//Check if the methodName is there in the parent classes.
		if(methodNames.contains(testMethod.getName())){
			annotation.setEnabled(false);
		}
		}
	
} 

}
