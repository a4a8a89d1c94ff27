/*
 * Injects three dependencies into a WazeWakeUpReceiver. The session logger and the Lazy are
 * written to fields directly. The playback controller goes through setPlaybackController, so any
 * logic in that setter runs during injection.
 */
package app.waze;

import app.audio4.AudioSessionLogger;

import com.solvirel.app.audiobooks.armadillo.AudiobookPlaybackController;
import com.solvirel.app.waze.WazeWakeUpReceiver;

import dagger.Lazy;
import dagger.MembersInjector;

public abstract class WazeWakeUpReceiverInjector implements MembersInjector {

    public static void injectTracker(WazeWakeUpReceiver instance, AudioSessionLogger audioSessionLogger) {
        instance.audioSessionLogger = audioSessionLogger;
    }

    public static void injectLazyDependency(WazeWakeUpReceiver instance, Lazy lazyDependency) {
        instance.lazyDependency = lazyDependency;
    }

    public static void injectPlaybackController(WazeWakeUpReceiver instance, AudiobookPlaybackController playbackController) {
        instance.setPlaybackController(playbackController);
    }
}
