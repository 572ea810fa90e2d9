/*
 * Declares an empty interface with no methods, which types can implement as a marker.
 */
package org.vallanex.setng.fw.api.pom;

public interface EnterText {
}
