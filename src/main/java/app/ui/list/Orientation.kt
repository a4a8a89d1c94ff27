/*
 * Maps orientation strings onto a two-value enum.
 */
package app.ui.list

internal enum class Orientation {
    PORTRAIT,
    LANDSCAPE;

    companion object {
        /**
         * Matching is exact and case-sensitive, so "Portrait" or any other string returns null.
         */
        fun fromValue(value: String): Orientation? {
            return when (value) {
                "portrait" -> PORTRAIT
                "landscape" -> LANDSCAPE
                else -> null
            }
        }
    }
}
