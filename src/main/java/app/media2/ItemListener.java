package app.media2;

import app.playback.PlaybackState;

/**
 * Notified when a playback item is selected
 */
public interface ItemListener {

    /**
     * Receives the playback state of the item that was chosen.
     */
    void onItemSelected(PlaybackState item);

}
