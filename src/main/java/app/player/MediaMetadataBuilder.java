/*
 * Builds Android MediaMetadataCompat from an Audiobook and an optional PlaybackProgress. Defaults
 * emulates a default argument: callers pass a bitmask and a marker, and a set bit 2 replaces the
 * progress with null before the builder's own method runs.
 */
package app.player;

import android.support.v4.media.MediaMetadataCompat;

import app.playback.Audiobook;
import app.playback.PlaybackProgress;

public interface MediaMetadataBuilder {

    MediaMetadataCompat buildMetadata(Audiobook controlTitle, PlaybackProgress playbackItem);

    public static abstract class Defaults {

        // Bit 2 of the mask marks playbackItem as omitted, so it defaults to null.
        public static MediaMetadataCompat buildMetadata(MediaMetadataBuilder controlTitle, Audiobook recv, PlaybackProgress playbackItem, int mask, Object marker) {
            // A non-null marker signals a super call with default arguments, which this helper
            // rejects.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: build");
            }
            if ((mask & 2) != 0) {
                playbackItem = null;
            }
            // Both branches pass the same values, so a null playbackItem reaches the builder as
            // null either way.
            return ((playbackItem == null)
                    ? controlTitle.buildMetadata(recv, null) : controlTitle.buildMetadata(recv, playbackItem));
        }
    }
}
