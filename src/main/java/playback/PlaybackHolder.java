/*
 * Process-wide holder, reached through the static instance, for one PlaybackService.g_2 listener
 * and a shared pendingEvents list. Both are static, so every caller sees the same values; the
 * listener stays null until set.
 */
package playback;

import com.solvirel.armadillo.playback.PlaybackService;

import java.util.ArrayList;
import java.util.List;

public final class PlaybackHolder {
    private static PlaybackService.g_2 playbackListener;
    public static final PlaybackHolder instance;
    private static List pendingEvents;

    static {
        PlaybackHolder x = new PlaybackHolder();
        instance = x;
        // The list is created once here and getPendingEvents returns this same object, so callers
        // change it in place.
        pendingEvents = new ArrayList();
    }

    private PlaybackHolder() {
    }

    public final List getPendingEvents() {
        return pendingEvents;
    }

    public final PlaybackService.g_2 getPlaybackListener() {
        return playbackListener;
    }

    public final void setPlaybackListener(PlaybackService.g_2 listener) {
        playbackListener = listener;
    }

}
