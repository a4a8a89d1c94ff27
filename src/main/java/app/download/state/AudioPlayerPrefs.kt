package app.download.state

import android.content.Context
import app.preferences.BasePrefs

/**
 * Used for storing/obtaining audio player version preferences.
 * Note, this is used to keep track of when the user switches between old and new audio players.
 * The remote experiment determines which player is actually being used.
 */
class AudioPlayerPrefs(context: Context) : BasePrefs(context, "audio_player_prefs") {

    /**
     * Defaults to false when nothing is stored, so a first run on V3 is reported as a switch to
     * V3.
     */
    val isUsingAudioV3Player: Boolean
        /**
         * Check whether user was using AudioPlayerV3 when this was last stored.
         */
        get() = prefs.getBoolean("using_audio_v3_player", false)

    fun setUsingAudioV3Player(use: Boolean) {
        val edit = prefs.edit()
        edit.putBoolean("using_audio_v3_player", use)
        // apply() updates the in-memory value at once and writes to disk in the background.
        edit.apply()
    }

    companion object
}
