package app.download;

/**
 * Marks element as toggleable
 */
public interface Toggleable {

    /**
     * @return {@code true} if enabled, {@code false} otherwise.
     */
    boolean isEnabled();
}
