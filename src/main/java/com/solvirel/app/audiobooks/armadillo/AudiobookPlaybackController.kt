/*
 * Declares what the audiobook screens ask of the player: binding activities, loading and starting
 * a document, transport and seeking, the sleep timer, the views that receive
 * AudiobookEventListener calls, and teardown; AudioplayerPresenter implements it.
 */
package com.solvirel.app.audiobooks.armadillo

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import annotation.bridge.LocalAnnotation
import app.playback.PlaybackState
import app.time.units.Duration2
import com.solvirel.app.viewer.JumpBackTabViewModel
import document.model.Document2
import durations.defaultDuration

/**
 * Interface definition for an object that provides an implementation of audiobook playback
 */
interface AudiobookPlaybackController {
    fun bindActivity(activity: FragmentActivity)

    fun attachActivity(activity: FragmentActivity)

    fun detachActivity(activity: FragmentActivity)

    fun setCurrentAudiobook(startTime: Duration2)

    fun isPlayerVisible(): Boolean

    fun openPlayer(activity: FragmentActivity)

    fun showPlayer()

    fun hidePlayer()

    fun dismissPlayer()

    fun loadAudiobook(loadDuration: Duration2)

    /**
     * AudioplayerPresenter treats the first argument as a document id, compares it with the loaded
     * playable's docId and loads from the database when they differ; the defaults apply to calls
     * made through this interface.
     */
    fun beginOrContinueAudiobook(skipForwardSeconds: Int, queueWithoutPlaying: Boolean = true, loadDuration: Duration2 = defaultDuration(), forceLoadingView: Boolean = false, isUserInitiated: Boolean = true)

    fun pauseAudiobook()

    fun resumeAudiobook()

    fun skipForward()

    fun skipToChapter(chapterIndex: Int)

    fun skipBack()

    fun rewind()

    /**
     * Position as whole seconds plus milliseconds, so seekTo(90, 500) lands at 90.5 s.
     */
    fun seekTo(sec: Int, ms: Int)

    fun setReaderView(listener: AudiobookEventListener)

    /**
     * Adds a view without duplicates; openPlayerSheet also marks the player shown.
     */
    fun setView(listener: AudiobookEventListener, openPlayerSheet: Boolean, isLandscape: Boolean = false)

    fun setSleepTimer(isSleepTimerEnabled: Boolean, sleepTimerSeconds: Int)

    fun playChapter(playback: PlaybackState, skipForwardSeconds: Int)

    fun showDialog(note: LocalAnnotation)

    fun showOptions(readingEntry: JumpBackTabViewModel.ReadingEntry)

    fun showSpeedPicker(activity: FragmentActivity)

    fun showPlayerMenu(activity: FragmentActivity)

    fun startPlaybackService(documentActivity: FragmentActivity, doc: Document2)

    fun isBookLoaded(): Boolean

    fun setPlaybackSpeed(playbackSpeedIndex: Int)

    fun setChapterTitle(chapterTitle: String?)

    /**
     * Null when no playable is loaded.
     */
    fun saveState(): Bundle?

    fun continueLoadedAudiobook(queueWithoutPlaying: Boolean = true, loadDuration: Duration2 = defaultDuration(), forceLoadingView: Boolean = false, isUserInitiated: Boolean = true)

    fun onPlayerStopped()

    fun resetPlayer()

    fun setQueue(queue: List<*>)

    fun clearQueue()

    fun stopAudiobook()

    /**
     * Views registered before this call are dropped, so screens must register again afterwards.
     */
    fun release()

    /** Tells the media browser's clients that the children of this node changed. */
    fun invalidateNotifyChildrenChanged(parentId: String)
}
