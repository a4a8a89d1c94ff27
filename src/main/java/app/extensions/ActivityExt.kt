package app.extensions

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.resources.R
import com.solvirel.app.ui.dialogs.DialogShortcuts

/** An activity that is finishing or destroyed: nothing more may be shown in it. */
fun Activity.isGone(): Boolean = isFinishing || isDestroyed

/** Whether the activity's fragments have saved their state, after which no transaction may run. */
fun FragmentActivity.isStateSaved2(): Boolean = supportFragmentManager.isStateSaved

/** Whether the activity's theme gives it a translucent window. */
fun Activity.isTranslucent(): Boolean {
    val attributes = obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent))
    try {
        return attributes.getBoolean(0, false)
    } finally {
        attributes.recycle()
    }
}

/** Tells the user that this podcast can't be played here. */
fun FragmentActivity.showPodcastOldPlayerError() {
    DialogShortcuts.showTitleAndMessage(R.string.error, R.string.podcast_old_player_error, supportFragmentManager, "PodcastOldPlayerError")
}
