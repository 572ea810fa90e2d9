package org.vallanex.setng.fw.core.pom.page;

/**
 * The Enum WebPageUtilMethod.
 */
public enum WebPageUtilMethod {
    
    /** The click. */
    CLICK,
    /** The type. */
    TYPE,
    /** The get text. */
    GET_TEXT,
    /** The check checkbox. */
    CHECK_CHECKBOX,
    /** The uncheck checkbox. */
    UNCHECK_CHECKBOX,
    /** The select radio. */
    SELECT_RADIO,
    /** The select dropdown by value. */
    SELECT_DROPDOWN_BY_VALUE,
    /** The select dropdown by visibletext. */
    SELECT_DROPDOWN_BY_VISIBLETEXT,
    /** The is displayed. */
    IS_DISPLAYED
}
