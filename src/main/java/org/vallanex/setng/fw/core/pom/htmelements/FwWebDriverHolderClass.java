package org.vallanex.setng.fw.core.pom.htmelements;

import org.openqa.selenium.WebDriver;

/**
 * The Class FwWebDriverHolderClass.
 */
public abstract class FwWebDriverHolderClass {

    /** The web driver. */
    private WebDriver webDriver;
}
