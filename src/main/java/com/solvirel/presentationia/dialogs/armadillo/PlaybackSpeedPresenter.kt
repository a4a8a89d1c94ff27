/*
 * Offers a fixed set of playback speeds as a radio list, marks the one matching the player's
 * current speed and applies the speed the user picks. Construction injects the dependencies, loads
 * the dialog strings, then reads the current speed once, blocking, to fix the selected index for
 * the dialog's lifetime. Selecting an index reads the current speed again, passes old and new
 * speed to the analytics manager, stores the new speed in the prefs store and hands it to the
 * player.
 */
package com.solvirel.presentationia.dialogs.armadillo

import app.audio.controls.AnalyticsTrackerA as AudioAnalyticsManager
import app.audio.controls.AnalyticsTrackerB as AudioPrefsStore
import playback.ControlState
import app.playback.PlaybackEvent
import app.playback.PlaybackState
import app.resources.AppResourceIds
import app.di3.ServiceLocator
import app.media2.MediaBrowserController
import android.app.Application
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import javax.inject.Inject

class PlaybackSpeedPresenter(contextProvider: SolvirelDialogPresenter.ContextProvider) :
    SolvirelDialogPresenter.RadioListPicker(contextProvider) {

    companion object {
        /**
         * Must stay sorted ascending because the index lookup binary-searches it; for example 1.5f
         * is found at index 3.
         */
        private val speedOptions = floatArrayOf(0.8f, 1f, 1.2f, 1.5f, 1.8f, 2f, 2.5f, 3f)
    }

    @Inject
    lateinit var armadilloPlayer: MediaBrowserController
    @Inject
    lateinit var audioAnalyticsManager: AudioAnalyticsManager
    @Inject
    lateinit var audioPrefsStore: AudioPrefsStore
    @Inject
    lateinit var application: Application

    private val titleTextValue: String
    private val positiveButtonTextValue: String
    private val negativeButtonText: String

    private var selectedIndexValue: Int

    init {
        // Must run first, because the string lookups and the speed read below use the lateinit
        // fields it fills.
        ServiceLocator.get().inject(this)

        titleTextValue = application.getString(AppResourceIds.playback_speed_title)
        positiveButtonTextValue = application.getString(AppResourceIds.dialog_positive_button)
        negativeButtonText = application.getString(AppResourceIds.dialog_negative_button)
        // A speed between options, such as 1.1f, has insertion point 2, so binarySearch returns -3
        // and no option is marked.
        selectedIndexValue = findNearestSpeedIndex()
    }

    // Negative when the current speed is not one of the options
    private fun findNearestSpeedIndex() = speedOptions.binarySearch(readCurrentSpeed())

    private fun readCurrentSpeed(): Float {
        // Blocks the calling thread until the first state arrives; if the stream completes empty,
        // the default state with null playback info is used, giving 1f.
        val currentState = armadilloPlayer.observeState().first(PlaybackState(null, emptyList(), PlaybackEvent.Initial, ControlState(), null)).blockingGet() as PlaybackState
        return currentState.playbackInfo?.playbackSpeed ?: 1f
    }

    override val selectedIndex: Int get() = selectedIndexValue
    override val options: List<String> get() {
        // Kept in the same order as speedOptions, so a list position is the index that select
        // receives.
        return speedOptions.map { speedOption ->
            requireNotNull(application.getString(AppResourceIds.playback_speed_option, speedOption))
        }
    }

    override fun select(index: Int) {
        val selectedSpeed = speedOptions[index]
        // Read before the new speed is applied, so the analytics call gets the old and new values.
        val currentSpeed = readCurrentSpeed()
        audioAnalyticsManager.setVolume(currentSpeed, selectedSpeed)
        audioPrefsStore.setPlaybackSpeed(selectedSpeed)
        armadilloPlayer.setVolume(selectedSpeed)
    }

    override val positiveButtonText: String get() = positiveButtonTextValue
    override val tertiaryButtonText: String get() = negativeButtonText

    override val titleText: String get() = titleTextValue
}
