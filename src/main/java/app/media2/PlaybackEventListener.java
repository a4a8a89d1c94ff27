package app.media2;

import app.actions.NamedAction;

/**
 * Listens to player events
 */
public interface PlaybackEventListener {

    /**
     * Called once for each player event, identified by its named action.
     */
    void onEventReceived(NamedAction action);

}
