/*
 * Marker annotation with no members for methods, kept at runtime so reflection can find the
 * methods carrying it.
 */
package org.vallanex.setng.fw.core.pom;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SetWebDriverUtilMethod
{

}
