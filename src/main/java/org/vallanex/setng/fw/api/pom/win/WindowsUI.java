/*
 * Declares an empty public class with no members and no explicit supertype.
 */
package org.vallanex.setng.fw.api.pom.win;

public class WindowsUI  {

}
