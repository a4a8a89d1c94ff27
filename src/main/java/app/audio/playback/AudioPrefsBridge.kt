/*
 * Adapts AnalyticsTrackerB to DisplaySettings by storing each playback speed value it receives
 * there unchanged.
 */
package app.audio.playback

import app.preferences.DisplaySettings
import app.audio.controls.AnalyticsTrackerB

class AudioPrefsBridge(private val audioPrefsStore: DisplaySettings) : AnalyticsTrackerB {
    override fun setPlaybackSpeed(value: Float) {
        audioPrefsStore.setPlaybackSpeed(value)
    }
}
