package util

import android.text.format.DateUtils

/** How far this epoch time in seconds is from now, as people say it ("in 3 days"). */
fun Long.toHumanFormattedDuration(): String =
    DateUtils.getRelativeTimeSpanString(this * 1000, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString()

/** How far this epoch time in seconds is from now, as people say it ("in 3 days"). */
fun Int.toHumanFormattedDuration(): String = toLong().toHumanFormattedDuration()
