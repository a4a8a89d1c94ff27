package extensions

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.extensions.showPodcastOldPlayerError as showOldPlayerError
import app.view.util.hide as hideView
import app.view.util.setVisible as setViewVisible
import app.view.util.show as showView

fun View.hide() = hideView()

fun View.show() = showView()

fun View.setVisible(visible: Boolean = true) = setViewVisible(visible)

fun View.setVisibleOrGone(visible: Boolean) = setViewVisible(visible)

/** Gone when [gone], else visible. */
fun View.setGone(gone: Boolean) = setViewVisible(!gone)

/** An activity that is finishing or destroyed. */
val Activity.isGone: Boolean
    get() = isFinishing || isDestroyed

/** The value rounded half up to [decimals] places. */
fun roundToDecimals(value: Float, decimals: Int): Double =
    java.math.BigDecimal(value.toString()).setScale(decimals, java.math.RoundingMode.HALF_UP).toDouble()

/** Tells the user that this podcast can't be played here. */
fun FragmentActivity.showPodcastOldPlayerError() = showOldPlayerError()
