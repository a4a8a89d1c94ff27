/*
 * A broadcast receiver that injects its fields on each broadcast and then posts the started event
 * through WazeSessionManager. It doesn't read the intent's contents.
 */
package com.solvirel.app.waze

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.audio4.AudioSessionLogger
import app.di3.ServiceLocator
import app.waze.WazeSessionManager
import com.solvirel.app.audiobooks.armadillo.AudiobookPlaybackController
import dagger.Lazy

/** Woken by Waze when it starts: tells the app's listeners that Waze is running. */
class WazeWakeUpReceiver : BroadcastReceiver() {
    @JvmField
    var audioSessionLogger: AudioSessionLogger? = null

    @JvmField
    var lazyDependency: Lazy<AudiobookPlaybackController>? = null

    private var playbackController: AudiobookPlaybackController? = null

    fun setPlaybackController(playbackController: AudiobookPlaybackController) {
        this.playbackController = playbackController
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The system creates receivers itself, outside the app component, so injection has to
        // happen here on each delivery.
        ServiceLocator.get().inject(this)
        WazeSessionManager.postWazeStartedEvent()
    }
}
