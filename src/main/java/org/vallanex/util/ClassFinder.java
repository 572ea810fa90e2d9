package org.vallanex.util;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.vallanex.setng.fw.core.util.SuitesPathNotDirecotryException;

/**
 * Finds classes by their simple names in a package and its sub-packages.
 */
public class ClassFinder {

	/**
	 * Returns the classes with the given simple names, in the order the names were given. A name
	 * that matches no class is left out.
	 *
	 * @throws SuitesPathNotDirecotryException when the package's location is not a directory
	 */
	public static List<Class<?>> getClassesForSimpleNames(String packageName, String[] simpleNames)
			throws IOException, URISyntaxException, ClassNotFoundException {
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		Map<String, Class<?>> found = new HashMap<String, Class<?>>();
		Enumeration<URL> resources = classLoader.getResources(packageName.replace('.', '/'));
		while (resources.hasMoreElements()) {
			URL url = resources.nextElement();
			File directory = "file".equals(url.getProtocol()) ? new File(url.toURI()) : new File(url.getPath());
			if (!directory.isDirectory()) {
				throw new SuitesPathNotDirecotryException(directory);
			}
			findClasses(directory, packageName, classLoader, found);
		}
		List<Class<?>> classes = new ArrayList<Class<?>>();
		for (String simpleName : simpleNames) {
			if (found.containsKey(simpleName)) {
				classes.add(found.get(simpleName));
			}
		}
		return classes;
	}

	private static void findClasses(File directory, String packageName, ClassLoader classLoader,
			Map<String, Class<?>> found) throws ClassNotFoundException {
		for (File file : directory.listFiles()) {
			String fileName = file.getName();
			if (file.isDirectory()) {
				findClasses(file, packageName + "." + fileName, classLoader, found);
			} else if (fileName.endsWith(".class") && !fileName.contains("$")) {
				Class<?> klass = Class.forName(packageName + "." + fileName.substring(0, fileName.length() - 6),
						false, classLoader);
				found.putIfAbsent(klass.getSimpleName(), klass);
			}
		}
	}
}
