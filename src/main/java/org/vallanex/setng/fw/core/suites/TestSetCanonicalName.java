package org.vallanex.setng.fw.core.suites;

/**
 * Key of the per test set maps: the canonical class name of the set. Two keys are equal when their
 * names are, and toString() gives the name.
 */
public class TestSetCanonicalName {

	private final String canonicalName;

	public TestSetCanonicalName(String canonicalName) {
		this.canonicalName = canonicalName;
	}

	@Override
	public boolean equals(Object obj) {
		return (obj instanceof TestSetCanonicalName)
				&& canonicalName.equals(((TestSetCanonicalName) obj).canonicalName);
	}

	@Override
	public int hashCode() {
		return canonicalName.hashCode();
	}

	@Override
	public String toString() {
		return canonicalName;
	}
}
