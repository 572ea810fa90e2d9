package org.vallanex.setng.fw.core.pom.page;

/**
 * The Class NotClickableException.
 *
 */
public class NotClickableException extends RuntimeException {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 1L;

    /**
     * Instantiates a new not clickable exception.
     *
     * @param message the message
     */
    public NotClickableException(String message) {
        // Unchecked, so callers need not declare it; the message is the only detail it carries.
        super(message);

    }
}
