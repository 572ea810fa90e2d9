package org.vallanex.setng.fw.core.tests;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation should be set to a field in the test class to set order information to the test class.
 * The field should be of type {@link Integer}.
 */
@Documented
@Target( ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TestOrderField {
	


}
