package org.vallanex.setng.fw.core.pom.attributes;

/**
 * The Class ImageAttributes.
 */
public class ImageAttributes {

	/** The src. */
	public static final String src="src";
	
	/** The alt. */
	public static final String 
	alt = "alt";
}
