package org.vallanex.setng.fw.core.pom.attributes;

/**
 * The Class AnchorAttributes.
 */
public class AnchorAttributes
{

    /** The href. */
    public static final String href = "href";
}
