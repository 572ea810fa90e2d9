package org.vallanex.setng.fw.core.pom.page;

/**
 * The Class ImageNotLoadedException.
 *
 */
public class ImageNotLoadedException extends RuntimeException {

	 /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 1L;

    /**
     * Instantiates a new image not loaded exception.
     *
     * @param message the message
     */
    public ImageNotLoadedException(String message) {
        // Unchecked, so callers need not declare it; the message is the only detail it carries.
        super(message);

    }
}
