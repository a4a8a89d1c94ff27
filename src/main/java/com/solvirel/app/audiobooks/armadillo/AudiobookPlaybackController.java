package com.solvirel.app.audiobooks.armadillo;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.playback.PlaybackState;
import app.time.units.Duration2;
import annotation.bridge.LocalAnnotation;
import com.solvirel.app.viewer.JumpBackTabViewModel;
import document.model.Document2;
import durations.LoadDurations;

import java.util.List;

/**
 * Interface definition for an object that provides an implementation of audiobook playback
 */
public interface AudiobookPlaybackController {

    void bindActivity(FragmentActivity activity);

    void attachActivity(FragmentActivity activity);

    void detachActivity(FragmentActivity activity);

    void setCurrentAudiobook(Duration2 startTime);

    boolean isPlayerVisible();

    void openPlayer(FragmentActivity activity);

    void showPlayer();

    void hidePlayer();

    void dismissPlayer();

    void loadAudiobook(Duration2 loadDuration);

    void beginOrContinueAudiobook(int skipForwardSeconds, boolean queueWithoutPlaying, Duration2 loadDuration, boolean forceLoadingView, boolean isUserInitiated);

    void pauseAudiobook();

    void resumeAudiobook();

    void skipForward();

    void skipToChapter(int chapterIndex);

    void skipBack();

    void rewind();

    void seekTo(int sec, int ms);

    void setReaderView(AudiobookEventListener listener);

    void setView(AudiobookEventListener listener, boolean openPlayerSheet, boolean isLandscape);

    void setSleepTimer(boolean isSleepTimerEnabled, int sleepTimerSeconds);

    void playChapter(PlaybackState playback, int skipForwardSeconds);

    void showDialog(LocalAnnotation note);

    void showOptions(JumpBackTabViewModel.ReadingEntry readingEntry);

    void showSpeedPicker(FragmentActivity activity);

    void showPlayerMenu(FragmentActivity activity);

    void startPlaybackService(FragmentActivity documentActivity, Document2 doc);

    boolean isBookLoaded();

    void setPlaybackSpeed(int playbackSpeedIndex);

    void setChapterTitle(String chapterTitle);

    Bundle saveState();

    void continueLoadedAudiobook(boolean queueWithoutPlaying, Duration2 loadDuration, boolean forceLoadingView, boolean isUserInitiated);

    void onPlayerStopped();

    void resetPlayer();

    void setQueue(List queue);

    void clearQueue();

    void stopAudiobook();

    void release();

    /**
     * Default argument helpers. Each set bit in flag replaces one parameter with its default, and
     * obj must be null or the helper throws UnsupportedOperationException.
     */
    abstract public class AudiobookControllerDefaults {
        /**
         * skipForwardSeconds has no default, so its bit 1 is ignored. Bit 2 makes
         * queueWithoutPlaying true, 4 uses LoadDurations.getDefault(), 8 makes forceLoadingView
         * false and 16 makes isUserInitiated true. For example, flag 6 changes only the first two
         * of these.
         */
        public static void beginOrContinueAudiobookWithDefaults(AudiobookPlaybackController audiobookPlaybackController, int skipForwardSeconds, boolean queueWithoutPlaying, Duration2 loadDuration, boolean forceLoadingView, boolean isUserInitiated, int flag, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: beginOrContinueAudiobook");
            }

            if ((flag & 2) != 0) {
                queueWithoutPlaying = true;
            }

            if ((flag & 4) != 0) {
                loadDuration = LoadDurations.getDefault();
            }

            if ((flag & 8) != 0) {
                forceLoadingView = false;
            }

            if ((flag & 16) != 0) {
                isUserInitiated = true;
            }

            audiobookPlaybackController.beginOrContinueAudiobook(skipForwardSeconds, queueWithoutPlaying, loadDuration, forceLoadingView, isUserInitiated);
        }

        /**
         * This method has no skip parameter, so the bits move down one place: 1 is
         * queueWithoutPlaying, 2 is loadDuration, 4 is forceLoadingView and 8 is isUserInitiated.
         * Flag 15 gives true, the default duration, false and true.
         */
        public static void continueLoadedAudiobookWithDefaults(AudiobookPlaybackController audiobookPlaybackController, boolean queueWithoutPlaying, Duration2 loadDuration, boolean forceLoadingView, boolean isUserInitiated, int flag, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: continueLoadedAudiobook");
            }

            if ((flag & 1) != 0) {
                queueWithoutPlaying = true;
            }

            if ((flag & 2) != 0) {
                loadDuration = LoadDurations.getDefault();
            }

            if ((flag & 4) != 0) {
                forceLoadingView = false;
            }

            if ((flag & 8) != 0) {
                isUserInitiated = true;
            }

            audiobookPlaybackController.continueLoadedAudiobook(queueWithoutPlaying, loadDuration, forceLoadingView, isUserInitiated);
        }

        /**
         * Only bit 4 has a meaning here, and it sets isLandscape to false. The listener and
         * openPlayerSheet are always passed through as given.
         */
        public static void setViewWithDefaults(AudiobookPlaybackController audiobookPlaybackController, AudiobookEventListener audiobookEventListener, boolean openPlayerSheet, boolean isLandscape, int flag, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setView");
            }

            if ((flag & 4) != 0) {
                isLandscape = false;
            }

            audiobookPlaybackController.setView(audiobookEventListener, openPlayerSheet, isLandscape);
        }
    }
}
