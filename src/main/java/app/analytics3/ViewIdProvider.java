package app.analytics3;

import java.util.UUID;

/**
 * An object that provides a unique ID for the current page view.
 */
public interface ViewIdProvider {

    /**
     * @return the unique ID of the current page view
     */
    public UUID getViewId();

}
