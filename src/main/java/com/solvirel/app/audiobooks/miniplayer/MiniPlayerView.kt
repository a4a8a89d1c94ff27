/*
 * Declares the mini player bar as a FrameLayout whose two fields are filled after construction.
 */
package com.solvirel.app.audiobooks.miniplayer

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.audio4.AudioSessionLogger
import com.solvirel.app.audiobooks.armadillo.AudiobookPlaybackController

/** The mini player bar; MiniPlayerViewMembersInjector fills its fields. */
class MiniPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    @JvmField
    var sessionLogger: AudioSessionLogger? = null

    @JvmField
    var playbackController: AudiobookPlaybackController? = null
}
