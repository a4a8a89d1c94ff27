/*
 * Adapts AnalyticsTrackerA to AudioSessionLogger: setVolume passes both of its arguments unchanged
 * to logPlaybackSpeed.
 */
package app.audio.playback

import app.audio4.AudioSessionLogger
import app.audio.controls.AnalyticsTrackerA

class AudioAnalyticsBridge(
    private val audioPlayerAnalyticsManager: AudioSessionLogger
) : AnalyticsTrackerA {
    override fun setVolume(volume: Float, duration: Float) {
        audioPlayerAnalyticsManager.logPlaybackSpeed(volume, duration)
    }
}
