/*
 * Treats two playback states as equal when their total player durations match; two missing
 * durations also count as equal.
 */
package com.solvirel.app.audiobooks.armadillo

import app.playback.PlaybackState

internal object LicenseEqualityComparator: (PlaybackState, PlaybackState) -> Boolean {
    override fun invoke(t1: PlaybackState, t2: PlaybackState) =
            t1.playbackInfo?.progress?.totalPlayerDuration == t2.playbackInfo?.progress?.totalPlayerDuration
}
