package org.vallanex.setng.fw.core.pom;

import org.vallanex.setng.fw.core.tests.com.BaseWebTestCommons;
import org.testng.Assert;

/**
 * Base of the pages: the test commons plus the assertions that pages use.
 */
public abstract class Asrt extends BaseWebTestCommons {

	/**
	 * Fails with an AssertionError when object is null.
	 */
	public static void assertNotNull(Object object) {
		Assert.assertNotNull(object);
	}
}
