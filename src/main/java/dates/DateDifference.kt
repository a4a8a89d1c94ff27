package dates

import java.util.Date
import java.util.concurrent.TimeUnit

object DateDifference {
    /** The whole [unit]s elapsed from [from] to [to]. */
    fun elapsed(from: Date, to: Date, unit: TimeUnit): Long =
        unit.convert(to.time - from.time, TimeUnit.MILLISECONDS)
}
