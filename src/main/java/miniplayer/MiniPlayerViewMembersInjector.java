/*
 * Dagger members-injection helpers for MiniPlayerView: one stores the AudioSessionLogger in
 * sessionLogger, the other stores the AudiobookPlaybackController in playbackController. Each
 * writes its field directly, so they can be called in either order.
 */
package miniplayer;

import com.solvirel.app.audiobooks.armadillo.AudiobookPlaybackController;
import com.solvirel.app.audiobooks.miniplayer.MiniPlayerView;

import app.audio4.AudioSessionLogger;

import dagger.MembersInjector;

public abstract class MiniPlayerViewMembersInjector implements MembersInjector {
    public static void injectPresenter(MiniPlayerView object, AudioSessionLogger audioSessionLogger) {
        object.sessionLogger = audioSessionLogger;
    }

    public static void injectController(MiniPlayerView object, AudiobookPlaybackController audiobookPlaybackController) {
        object.playbackController = audiobookPlaybackController;
    }
}
