package com.solvirel.app.audiobooks.armadillo

import androidx.fragment.app.Fragment

/** The audiobook player screen; PlayerStatusHandler tells it when playback stops. */
class ArmadilloPlayerFragment : Fragment() {
    private var playing = false

    fun setPlaying(playing: Boolean) {
        this.playing = playing
    }
}
