/*
 * Sleep-timer choices, each pairing a duration in milliseconds with a label. CUSTOM,
 * END_OF_CHAPTER, END_OF_EPISODE and OFF use non-positive marker values, and two of them share -1.
 */
package app.audioplayer2

import app.resources.AppResourceIds
import com.solvirel.app.SolvirelApp

enum class SleepTimerDuration(val durationMillis: Long, private val labelResId: Int) {
    FIVE_MIN(300000L, AppResourceIds.fiveMinutes),
    FIFTEEN_MIN(900000L, AppResourceIds.fifteenMinutes),
    THIRTY_MIN(1800000L, AppResourceIds.thirtyMinutes),
    FORTY_FIVE_MIN(2700000L, AppResourceIds.fortyFiveMinutes),
    ONE_HR(3600000L, AppResourceIds.oneHour),
    CUSTOM(-2, AppResourceIds.custom),
    END_OF_CHAPTER(-1, AppResourceIds.endOfChapter),
    END_OF_EPISODE(-1, AppResourceIds.endOfEpisode),
    OFF(0, AppResourceIds.off);

    companion object {
        /**
         * Labels are resolved once, on first companion access, in declaration order, so index i
         * matches values()[i].
         */
        val labels: Array<CharSequence> =
            values().map { SolvirelApp.getInstance().getString(it.labelResId) }
                .toTypedArray<CharSequence>()
    }
}
