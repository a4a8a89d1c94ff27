/*
 * Four difficulty levels, each with a display title. The companion checks whether a string exactly
 * matches one of those titles, with case counting.
 */
package app.subscription

enum class DifficultyLevel(val title: String) {
    BEGINNER("Beginner"),
    INTERMEDIATE("Intermediate"),
    ADVANCED("Advanced"),
    MIXED("Mixed");

    companion object {
        private fun fromShortTitle(shortTitle: String): DifficultyLevel? =
            values().firstOrNull { it.title == shortTitle }

        fun isValidShortTitle(shortTitle: String): Boolean = fromShortTitle(shortTitle) != null
    }
}
