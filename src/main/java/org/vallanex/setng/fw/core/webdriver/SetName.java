/*
 * Wraps a package-visible name that toString returns unchanged, which may be null.
 */
package org.vallanex.setng.fw.core.webdriver;

public class SetName {
	String name;

	@Override
	public String toString() {
		return name;
	}
}
