/*
 * Reflection helpers for a TestNG and Selenium test framework. They find fields and methods by
 * annotation type, read and write field values, build instances and derive test-method names. Most
 * lookups start at the object's runtime class and climb its superclass chain, stopping at the
 * first class that yields a match, so a subclass member wins over a superclass one. Annotation and
 * type matches compare canonical names rather than Class identity. Reflection failures are logged
 * through LOGGER and then either rethrown as RuntimeException or, in the two per-class annotated
 * member lookups, turned into a null result.
 */
package org.vallanex.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.vallanex.setng.fw.api.pom.page.BasePage;
import org.vallanex.setng.fw.core.pom.SetWebDriverUtilMethod;
import org.vallanex.setng.fw.core.util.log.LogUtil;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.support.FindBy;
import org.testng.annotations.Test;

public class ReflectUtilFW {
	/**
	 * Shared by every method here; reassigning this public static changes logging for all callers.
	 */
	public static Logger LOGGER = LogUtil.getLogger();

	public static String getAnnotatedFieldName(Object obj, Class<? extends Object> annotation) {

		Class<? extends Object> klass = obj.getClass();
		String name = null;
		// Stops at the first class whose declared fields carry the annotation, or once
		// getSuperclass returns null past Object; e.g. for B extends A with only A's field
		// annotated, B yields null and A yields the name.
		while (name == null) {
			if (klass == null)
				break;
			name = getDeclaredAnnotatedFieldName(klass, annotation);
			klass = klass.getSuperclass();
		}
		return name;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void setAnnotatedFieldValue(Object obj, Class<? extends Object> annotation, Object fieldVallue)
			throws IllegalArgumentException, IllegalAccessException {
		// A null value is treated as "nothing to set", so this method can never write null and
		// skips the missing-field check in that case.
		if (fieldVallue == null) {
			return;
		}
		// Throws RuntimeException from getAccessibleAnnotatedField when no class in the chain has
		// such a field.
		getAccessibleAnnotatedField(obj, annotation).set(obj, fieldVallue);
	}

	/**
	 * The field that getAnnotatedField finds, made accessible; no such field throws.
	 */
	private static Field getAccessibleAnnotatedField(Object obj, Class<? extends Object> annotation)
			throws IllegalArgumentException, IllegalAccessException {
		Field field = getAnnotatedField(obj, annotation);
		if (field == null) {
			throw new RuntimeException(
					"No field with annotation: '" + annotation.getCanonicalName() + "' in Object of class :'"
							+ obj.getClass().getCanonicalName());
		}

		// Needed so private and package-private annotated fields can be read and written from
		// here.
		field.setAccessible(true);
		return field;
	}

	@SuppressWarnings("unchecked")
	public static <T extends SetWebDriverUtilMethod> void executeAnnotatedMethod(Object obj, Class<T> annotation,
			Object parameter, Object parameter2)
			throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		// When no method in the chain carries the annotation, m is null and the next line throws
		// NullPointerException.
		Method m = getAnnotatedMethod(obj, annotation);
		m.setAccessible(true);
		// Exactly two arguments are passed, so the annotated method must take two compatible
		// parameters; exceptions thrown inside it arrive wrapped in InvocationTargetException.
		m.invoke(obj, parameter, parameter2);
	}

	public static Method getAnnotatedMethod(Object obj, Class<? extends Object> annotation)
			throws IllegalArgumentException, IllegalAccessException {
		Class<? extends Object> klass = obj.getClass();
		Method methodObject = null;
		while (methodObject == null) {
			if (klass == null)
				break;
			methodObject = getDeclaredAnnotatedMethod(klass, annotation);
			klass = klass.getSuperclass();
		}
		return methodObject;
	}

	public static Method getDeclaredAnnotatedMethod(Class<? extends Object> c, Class<? extends Object> annotation) {
		Method methodObject = null;
		try {
			Method[] methods = c.getDeclaredMethods();
			for (int i = 0; i < methods.length; i++) {
				Method method = methods[i];
				Annotation[] annotations = method.getAnnotations();
				for (int j = 0; j < annotations.length; j++) {
					Class<? extends Annotation> cla = annotations[j].annotationType();
					String clasName = cla.getCanonicalName();
					// getDeclaredMethods has no defined order, so with several annotated methods
					// in one class the one returned is not fixed.
					if (annotation.getCanonicalName().equals(clasName)) {
						methodObject = methods[i];
						return methodObject;
					}
				}
			}
		} catch (Throwable e) {
			// Any failure is logged and reported as null, so getAnnotatedMethod treats it like
			// "not found" and moves on to the superclass.
			LOGGER.log(Level.SEVERE, "", e);
		}
		return methodObject;
	}

	public static void setFieldValue(Object object, String fieldName, String fieldVallue) {
		@SuppressWarnings("rawtypes")
		Class c = object.getClass();
		try {
			// Only fields declared on the runtime class itself are found; a name declared only in
			// a superclass throws NoSuchFieldException, rethrown wrapped.
			Field field = c.getDeclaredField(fieldName);
			field.setAccessible(true);
			// The value is always a String, so a field of an incompatible type makes set throw
			// IllegalArgumentException.
			field.set(object, fieldVallue);
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "    e=", e);
			throw new RuntimeException(e);
		}
	}

	public static <T, U> void setSuperClassFieldValue(Object object, Class<T> superClazz, Class<U> fieldType,
			U fieldVallue) {
		// Sits outside the try, so a non-instance throws ClassCastException unlogged.
		T superObject = superClazz.cast(object);
		try {
			// Looks only at fields declared by superClazz and picks the first whose type equals
			// fieldType exactly; a same-typed field redeclared in a subclass is left untouched.
			// With no match getField returns null and setAccessible throws, which the catch wraps.
			Field field = getField(superClazz, fieldType);
			field.setAccessible(true);
			field.set(superObject, fieldVallue);
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "    e=", e);
			throw new RuntimeException(e);
		}
	}

	public <T> T get(Class<T> clazz, Object obj) {
		// A null obj passes through as null; any other non-instance throws ClassCastException.
		return clazz.cast(obj);
	}

	public static Field getField(Class<? extends Object> cls, @SuppressWarnings("rawtypes") Class fieldType) {
		Field[] fields = cls.getDeclaredFields();
		for (Field field : fields) {
			// Exact type match by canonical name: a field declared as FirefoxDriver does not match
			// WebDriver.class.
			if (field.getType().getCanonicalName().equals(fieldType.getCanonicalName())) {
				return field;
			}

		}

		return null;
	}

	public static Object getFieldVaue(Object obj, String fieldName) {
		Object fieldValue = null;
		try {
			Class<? extends Object> c = obj.getClass();
			// Only the runtime class's own declared fields are searched; any failure is logged and
			// rethrown as RuntimeException.
			Field field = c.getDeclaredField(fieldName);
			fieldValue = field.get(obj);
		} catch (Throwable e) {
			LOGGER.log(Level.SEVERE, "", e);
			throw new RuntimeException(e);
		}
		return fieldValue;
	}

	public static <T> T getAtFindBy(Object obj, Object fieldObject, Class<T> annoType)
			throws NoSuchFieldException, SecurityException {
		// The field is located by value equality, so two fields holding equal values resolve to
		// whichever getFieldByFielObject meets first; if none matches, field is null.
		Field field = getFieldByFielObject(obj, fieldObject);
		Annotation[] annotations = field.getAnnotations();
		@SuppressWarnings("unchecked")
		T annotation = (T) annotations[0];
		return annotation;

	}

	public static void main(String[] args) throws NoSuchFieldException, SecurityException {
		// The two fields hold different strings, "123" and "1234", so the value lookup for a.we1
		// can only resolve to we1.
		class A {
			@FindBy(xpath = "//jksdk")
			String we1 = "123";
			@FindBy(xpath = "//jksdk")
			String we2 = "1234";
		}
		A a = new A();
		FindBy findBy = getAtFindBy(a, a.we1, FindBy.class);

	}

	private static void settingValueToSuperClassTest() {

		class C1 {
			String cStr;
			WebDriver wd;
		}
		// C2 redeclares both fields, hiding C1's, so the calls below write C1's copies and leave
		// C2's fields null.
		class C2 extends C1 {
			String cStr;
			WebDriver wd;
		}

		C2 c2 = new C2();
		setSuperClassFieldValue(c2, C1.class, String.class, "set to super");
		// Constructing FirefoxDriver starts a browser session before the value is stored.
		setSuperClassFieldValue(c2, C1.class, WebDriver.class, new FirefoxDriver());
	}

	public static Field getFieldByFielObject(Object obj, Object fieldObject) {
		Field myField = null;
		try {
			Class<? extends Object> c = obj.getClass();
			Field[] fields = c.getDeclaredFields();
			for (int i = 0; i < fields.length; i++) {
				Field field = fields[i];
				// Made accessible before reading so private fields take part in the comparison.
				field.setAccessible(true);
				Object fieldObjectOfThisField = field.get(obj);
				// Fields holding null are skipped, so a null fieldObject never matches and the
				// method returns null.
				if (fieldObjectOfThisField != null && fieldObjectOfThisField.equals(fieldObject)) {
					myField = field;
					return myField;
				}
			}
		} catch (Throwable e) {
			LOGGER.log(Level.SEVERE, "", e);
			throw new RuntimeException(e);
		}
		return myField;
	}

	public static String getFieldName(Object obj, Object fieldObject) {
		String name = null;
		Field myField = getFieldByFielObject(obj, fieldObject);
		// Throws NullPointerException when no field of obj holds a value equal to fieldObject.
		name = myField.getName();
		return name;
	}

	public static Object getAnnotatedFieldValue(Object obj, Class<? extends Object> annotation)
			throws IllegalArgumentException, IllegalAccessException {
		return getAccessibleAnnotatedField(obj, annotation).get(obj);
	}

	public static Field getAnnotatedField(Object obj, Class<? extends Object> annotation)
			throws IllegalArgumentException, IllegalAccessException {
		Class<? extends Object> klass = obj.getClass();
		Field fieldObject = null;
		do {
			// Same walk as getAnnotatedFieldName, written as a do-loop: exit on the first found
			// field or after Object.
			if (fieldObject != null || klass == null)
				break;

			fieldObject = getDeclaredAnnotatedField(klass, annotation);
			klass = klass.getSuperclass();
		} while (true);
		return fieldObject;
	}

	public static Field getDeclaredAnnotatedField(Class<? extends Object> c, Class<? extends Object> annotation) {
		Field fieldObject = null;
		try {
			Field[] fields = c.getDeclaredFields();
			for (int i = 0; i < fields.length; i++) {
				Field field = fields[i];
				Annotation[] annotations = field.getAnnotations();
				for (int j = 0; j < annotations.length; j++) {
					Class<? extends Annotation> cla = annotations[j].annotationType();
					String clasName = cla.getCanonicalName();
					if (annotation.getCanonicalName().equals(clasName)) {
						fieldObject = fields[i];
						return fieldObject;
					}
				}
			}
		} catch (Throwable t) {
			LOGGER.log(Level.SEVERE, "", t);
		}
		return fieldObject;
	}

	public static String getClassName(Class<? extends Object> c) {
		return c.getName();
	}

	public static <T> T getOject(Class<? extends T> c) {
		T obj = null;
		try {
			// Needs an accessible no-argument constructor; any failure, including one thrown by
			// the constructor, is logged and rethrown as RuntimeException.
			obj = c.newInstance();
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "    e=", e);
			throw new RuntimeException(e);
		}
		return obj;
	}

	public static Object getOject_BK(Class<? extends Object> c) {
		try {
			// Only the two checked exceptions are handled, by printing a stack trace and returning
			// null; runtime exceptions from newInstance propagate.
			return c.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getTestMethodLastName(Class<? extends Object> c) {
		// getTestMethodName returns null when c has no @Test method, and StringTokenizer then
		// throws NullPointerException.
		String str = getTestMethodName(c);
		StringTokenizer stn = new StringTokenizer(str, ".");
		String lastName = null;
		// Keeps only the last dot-separated token: "pkg.tests.LoginTest.login" gives "login".
		while (stn.hasMoreTokens()) {
			lastName = stn.nextToken();
		}
		return lastName;
	}

	public static TreeSet<String> getTestMethodNames(Object obj) {
		TreeSet<String> names = new TreeSet<String>();
		Class<? extends Object> klass = obj.getClass();

		// The TreeSet sorts the names and merges duplicates, so a test method overridden in a
		// subclass is listed once.
		names.addAll(getTestMethodNames(klass, Test.class));

		Class<? extends Object> sKlass = klass.getSuperclass();
		while (sKlass != null) {
			names.addAll(getTestMethodNames(sKlass, Test.class));
			sKlass = sKlass.getSuperclass();
		}

		return names;
	}

	@SuppressWarnings("rawtypes")
	public static ArrayList<Class> getAllClasses(Class klass) {
		ArrayList<Class> names = new ArrayList<>();

		while (klass != null) {
			// The list runs from the given class first to Object last.
			names.add(klass);
			klass = klass.getSuperclass();
		}

		return names;
	}

	@SuppressWarnings("rawtypes")
	public static ArrayList<Class> getAllClasses(Object obj) {
		return getAllClasses(obj.getClass());
	}

	public static Integer getTestMethodNamesCount(Class<? extends Object> c,
			Class<? extends Annotation> annotatinTypeClass) {
		// Counts only methods declared by c itself, not inherited ones.
		return getTestMethodNames(c, annotatinTypeClass).size();
	}

	public static ArrayList<String> getTestMethodNames(Class<? extends Object> c,
			Class<? extends Annotation> annotatinTypeClass) {
		ArrayList<String> names = new ArrayList<String>();

		try {
			Method[] m = c.getDeclaredMethods();
			for (int i = 0; i < m.length; i++) {
				Method mm = m[i];
				Annotation[] annotations = mm.getAnnotations();
				for (int j = 0; j < annotations.length; j++) {
					Class<? extends Annotation> cla = annotations[j].annotationType();

					String clasName = cla.getCanonicalName();

					// Unlike getTestMethodName this collects every matching method, in
					// getDeclaredMethods' undefined order.
					if (annotatinTypeClass.getCanonicalName().equals(clasName)) {
						names.add(m[i].getName());
					}
				}
			}
		} catch (Throwable e) {
			LOGGER.log(Level.SEVERE, "", e);
			throw new RuntimeException(e);
		}
		return names;
	}

	public static String getDeclaredAnnotatedFieldName(Class<? extends Object> c, Class<? extends Object> annotation) {
		String name = null;
		try {
			Field[] fields = c.getDeclaredFields();
			for (int i = 0; i < fields.length; i++) {
				Field field = fields[i];
				Annotation[] annotations = field.getAnnotations();
				for (int j = 0; j < annotations.length; j++) {
					Class<? extends Annotation> cla = annotations[j].annotationType();
					String clasName = cla.getCanonicalName();
					if (annotation.getCanonicalName().equals(clasName)) {
						name = fields[i].getName();
						return name;
					}
				}
			}
		} catch (Throwable e) {
			LOGGER.log(Level.SEVERE, "", e);
			// Java's precise rethrow lets this compile without a throws clause, since the try body
			// throws no checked exceptions.
			throw e;
		}
		return name;
	}

	@SuppressWarnings("unchecked")
	public static <T> T getInstance(Class<T> c) {
		Constructor<?>[] ctors = c.getDeclaredConstructors();
		// Only the first entry of getDeclaredConstructors is tried; that array has no defined
		// order, so the choice is fixed only when the class declares a single constructor, which
		// here must take no parameters. setAccessible lets it be private.
		Constructor<?> ctor = ctors[0];
		ctor.setAccessible(true);
		T obj = null;
		try {
			obj = (T) ctor.newInstance();
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "+++++++++++++++++++++++++++++", e);
			throw new RuntimeException(e);
		}
		return obj;
	}

	@SuppressWarnings("unchecked")
	public static <T, U> T getInstance(Class<T> c, U constructorAurgment) {
		Constructor<?>[] ctors = c.getDeclaredConstructors();
		Constructor<?> ctor = ctors[0];
		ctor.setAccessible(true);
		T obj = null;
		try {
			// The chosen constructor must take exactly one parameter that accepts this argument,
			// or newInstance throws IllegalArgumentException, rethrown wrapped.
			obj = (T) ctor.newInstance(constructorAurgment);
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "+++++++++++++++++++++++++++++", e);
			throw new RuntimeException(e);
		}
		return obj;
	}

	@SuppressWarnings("unchecked")
	public static <T, U, V> T getInstance(Class<T> c, U constructorAurgment1, V constructorAurgment2) {
		Constructor<?>[] ctors = c.getDeclaredConstructors();
		Constructor<?> ctor = ctors[0];
		ctor.setAccessible(true);
		T obj = null;
		try {
			// The guard skips building both INFO records when that level is disabled; {0} is
			// filled from the parameter.
			if (LOGGER.isLoggable(Level.INFO)) {
				LOGGER.log(Level.INFO, "++++++++++++++constructorAurgment1={0}", constructorAurgment1);
				LOGGER.log(Level.INFO, "++++++++++++++constructorAurgment2={0}", constructorAurgment2);
			}
			obj = (T) ctor.newInstance(constructorAurgment1, constructorAurgment2);
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "+++++++++++++++++++++++++++++", e);
			throw new RuntimeException(e);
		}
		return obj;
	}

	public static String getTestMethodName(Class<? extends Object> c) {
		String name = null;
		try {
			Method[] m = c.getDeclaredMethods();
			for (int i = 0; i < m.length; i++) {
				Method mm = m[i];
				Annotation[] annotations = mm.getAnnotations();
				for (int j = 0; j < annotations.length; j++) {
					Class<? extends Annotation> cla = annotations[j].annotationType();
					String clasName = cla.getCanonicalName();
					// The first method annotated with TestNG's Test wins, giving e.g.
					// "pkg.tests.LoginTest.login"; with none the result is null.
					if ("org.testng.annotations.Test".equals(clasName)) {
						name = c.getCanonicalName() + "." + m[i].getName();
						return name;
					}
				}
			}
		} catch (Throwable e) {
			LOGGER.log(Level.SEVERE, e.getStackTrace().toString());
			throw e;
		}
		return name;
	}

	public static String getMethodFullName(Method testMethod) {
		String name = testMethod.toString();
		// public pkg.Result pkg.tests.SomeTest.someMethod(org.testng.ITestContext)
		// throws java.lang.Exception
		StringTokenizer stn = new StringTokenizer(name);
		String name2 = null;
		// the token with the parameter list, not a thrown exception after it
		while (stn.hasMoreTokens() && (name2 == null || !name2.contains("("))) {
			name2 = stn.nextToken();
		}
		// pkg.tests.SomeTest.someMethod(org.testng.ITestContext)
		StringTokenizer stnr = new StringTokenizer(name2, "(");
		String methodFullName = null;
		if (stnr.hasMoreTokens()) {
			methodFullName = stnr.nextToken();
		}

		// pkg.tests.SomeTest.someMethod
		return methodFullName;

	}

	public static String getFieldsValuesString(Object pojo) {
		final Class<? extends Object> c = pojo.getClass();
		Field[] fields = c.getDeclaredFields();

		StringBuffer sb = new StringBuffer();
		for (Field field : fields) {
			field.setAccessible(true);
			try {
				// Each declared field of the runtime class becomes "{name : value}" with no
				// separator; fields a=1 and b=null give "{a : 1}{b : null}".
				sb.append("{" + field.getName() + " : " + field.get(pojo) + "}");
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, "    e=", e);
				throw new RuntimeException(e);
			}
		}
		return sb.toString();
	}

	/**
	 * Invokes the static main method of the given class with the given arguments.
	 */
	public static void executeMainMethod(Class<? extends Object> klass, String[] args)
			throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException,
			SecurityException {

		Class<?> cls = klass;
		// getMethod finds only a public main, including an inherited one.
		Method meth = cls.getMethod("main", new Class[] { String[].class });

		// The null receiver requires main to be static; wrapping args in Object[] passes the
		// String[] as one argument instead of spreading it over the varargs.
		meth.invoke(null, new Object[] { args });
	}

	private static String[] getParameters(Object pojo) {
		List<Object> list = getParametersList(pojo);
		// The values come back as Objects; toArray into String[] throws ArrayStoreException if any
		// non-null value is not a String.
		return (String[]) list.toArray(new String[list.size()]);
	}

	@SuppressWarnings({ "unused" })
	private static List<String> getParametersStringList(Object pojo) {
		List<Object> list = getParametersList(pojo);
		List<String> strList = new ArrayList<>();
		String str = "";
		for (Object object : list) {
			if (object != null)
				strList.add(object.toString());
			else
				strList.add(str);
		}
		return strList;
	}

	public static Map<String, Object> getParametersNamesAndVals(Object pojo) {
		Map<String, Object> map = new HashMap<>();
		List<Class<? extends Object>> classList = new ArrayList<>();
		Class<? extends Object> c = pojo.getClass();
		classList.add(c);
		while ((c = c.getSuperclass()) != null) {
			classList.add(c);

		}
		// Reversed so Object comes first and the runtime class last; because put overwrites, a
		// subclass field hides a same-named superclass field, e.g. A.name="a" and B.name="b" leave
		// name mapped to "b". Static fields are included too.
		Collections.reverse(classList);
		for (Class<? extends Object> class1 : classList) {
			map = putParametersNamesAndValsInMap(pojo, class1, map);
		}
		return map;
	}

	private static Map<String, Object> putParametersNamesAndValsInMap(Object pojo, Class<? extends Object> c,
			Map<String, Object> map) {
		Field[] fields = c.getDeclaredFields();
		for (Field field : fields) {
			field.setAccessible(true);
			try {
				map.put(field.getName(), field.get(pojo));
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, "    e=", e);
				throw new RuntimeException(e);
			}
		}
		return map;
	}

	public static List<Object> getParametersList(Object pojo) {
		Map<String, Object> map = getParametersNamesAndVals(pojo);
		// Value order follows HashMap iteration, not field declaration order, and values lost to
		// name collisions are absent.
		return new ArrayList<>(map.values());
	}

	public static boolean isClassOfType(Class<?> clas2, Class<?> ofTypeCls) {
		// Only the class itself and its superclasses are compared by canonical name; interfaces
		// are never checked, so a field declared as WebDriver matches WebDriver.class here but
		// FirefoxDriver.class does not.
		if (clas2.getCanonicalName().equals(ofTypeCls.getCanonicalName())) {
			return true;
		}

		Class<?> superCls = clas2.getSuperclass();
		if (superCls != null) {
			if (LOGGER.isLoggable(Level.INFO)) {
				LOGGER.log(Level.INFO, "superCls= " + superCls);
				LOGGER.log(Level.INFO, "superCls.equals(Object.class)= " + (superCls.equals(Object.class)));
			}

			// The walk stops before Object, so ofTypeCls Object matches only when clas2 is Object
			// itself.
			while (!superCls.getCanonicalName().equals(Object.class.getCanonicalName())) {
				boolean areClasEqual = superCls.getCanonicalName().equals(ofTypeCls.getCanonicalName());
				if (LOGGER.isLoggable(Level.INFO)) {
					LOGGER.log(Level.INFO, "superCls= " + superCls);
					LOGGER.log(Level.INFO, "ofTypeCls= " + ofTypeCls);
					LOGGER.log(Level.INFO, "superCls.equals(ofTypeCls)= " + areClasEqual);
				}
				if (areClasEqual)
					return true;
				else
					superCls = superCls.getSuperclass();
			}
			return false;
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	public static <T> T getFieldValueInSuperClass(Object obj, Class<T> fieldClass) {

		Class<?> suClass = obj.getClass();
		Object fieldValue = null;
		boolean equals = false;
		do {
			if (equals)// stop once a field of the wanted type was found
				break;
			Field[] fields = suClass.getDeclaredFields();
			for (Field field : fields) {
				field.setAccessible(true);
				Class<?> type = field.getType();
				// Exact type match by canonical name; the break below keeps the first match from
				// being overwritten by later fields.
				equals = type.getCanonicalName().equals(fieldClass.getCanonicalName());
				if (equals) {
					try {
						fieldValue = field.get(obj);
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
					break;
				}
			}
			// The loop ends only through a match; with none, suClass becomes null after Object and
			// the next getDeclaredFields call throws NullPointerException.
			suClass = suClass.getSuperclass();
		} while (true);
		if (fieldValue == null)
			return null;

		return (T) fieldValue;
	}

	public static Class<?> getSuperClassOfType(Object obj, Class<?> superClass) {

		Class<?> suClass = obj.getClass();
		// Climbs from obj's runtime class until the canonical name equals superClass; obj must be
		// non-null and superClass must be in its chain, or this throws NullPointerException.
		while (!superClass.getCanonicalName().equals(suClass.getCanonicalName())) {
			suClass = suClass.getSuperclass();
		}
		return suClass;
	}

	/**
	 * For each field of page whose declared type is fieldClass or a subclass, injects driver into
	 * that field's current object: the first field declared at the fieldClass level whose type is
	 * fieldFieldClass or a subclass receives it.
	 */
	public static <T extends BasePage> void setAllFieldVlaueOfTypeForFields(T page, Class<?> fieldClass,
			Class<WebDriver> fieldFieldClass, Object driver) {
		if (LOGGER.isLoggable(Level.INFO))
			LOGGER.log(Level.INFO, "in setAllFieldsObjectProp page=" + page);

		Class<? extends Object> c = page.getClass();
		Field[] fields = c.getDeclaredFields();
		if (LOGGER.isLoggable(Level.INFO)) {
			LOGGER.log(Level.INFO, "c= " + c);
			LOGGER.log(Level.INFO, "fields = " + fields);
		}
		for (Field field : fields) {
			field.setAccessible(true);
			try {
				if (LOGGER.isLoggable(Level.INFO)) {
					LOGGER.log(Level.INFO, "field= " + field);
				}
				// Read before the type check; a matching field still holding null makes
				// getSuperClassOfType throw, which the catch rethrows as RuntimeException.
				Object fieldObj = field.get(page);
				Class<?> type = field.getType();
				if (LOGGER.isLoggable(Level.INFO)) {
					LOGGER.log(Level.INFO, "field type= " + type);
				}
				if (LOGGER.isLoggable(Level.INFO)) {
					LOGGER.log(Level.INFO, "isClassOfType(type, class1)= " + isClassOfType(type, fieldClass));
				}
				if (isClassOfType(type, fieldClass)) {
					// Starts from the value's runtime class and climbs to fieldClass itself, so
					// only fields declared on fieldClass are scanned, not those of its subclasses.
					Class<? extends Object> superClass = getSuperClassOfType(fieldObj, fieldClass);
					Field[] fields2 = superClass.getDeclaredFields();

					if (LOGGER.isLoggable(Level.INFO)) {
						LOGGER.log(Level.INFO, "fields2.length= " + fields2.length);
					}
					for (Field field2 : fields2) {
						if (LOGGER.isLoggable(Level.INFO)) {
							LOGGER.log(Level.INFO, "field2= " + field2);
							LOGGER.log(Level.INFO, "field2.getType()= " + field2.getType());
							LOGGER.log(Level.INFO, "class2= " + fieldFieldClass);
						}
						field2.setAccessible(true);
						Class<?> type2 = field2.getType();
						if (isClassOfType(type2, fieldFieldClass)) {

							// Writes into the component object held by the page field, not into
							// the page.
							field2.set(fieldObj, driver);
							if (LOGGER.isLoggable(Level.INFO)) {
								LOGGER.log(Level.INFO, "field2= " + field2);
								LOGGER.log(Level.INFO, "WebDriver= " + driver);
							}
							// At most one field per component is set.
							break;
						}
					}
				}
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, "    e=", e);
				throw new RuntimeException(e);
			}
		}
	}

}
