/*
 * True only when progress carries a total player duration; false if any link is null.
 */
package com.solvirel.app.audiobooks.armadillo

import app.playback.PlaybackState

internal object HasLicensePredicate: (PlaybackState) -> Boolean {
    override fun invoke(t: PlaybackState) = t.playbackInfo?.progress?.totalPlayerDuration != null
}
