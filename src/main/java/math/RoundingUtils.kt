package math

import kotlin.math.roundToInt

/** Rounds view offsets to whole pixels. */
object RoundingUtils {
    fun roundToInt(value: Float): Int = value.roundToInt()
}
