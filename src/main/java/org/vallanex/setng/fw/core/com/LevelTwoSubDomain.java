/*
 * Memberless marker for fields, retained at runtime so reflective code can detect fields annotated
 * with it.
 */
package org.vallanex.setng.fw.core.com;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface LevelTwoSubDomain
{

}
