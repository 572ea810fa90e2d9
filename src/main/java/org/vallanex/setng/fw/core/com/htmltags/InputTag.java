/*
 * Enum with one constant, value, whose name() gives the string "value".
 */
package org.vallanex.setng.fw.core.com.htmltags;

public enum InputTag
{
	value
}
