package viewmodel

/**
 * Tells a list's divider decoration where to draw. Each member falls through to the next, so a
 * rule class overrides whichever name it knows the question by.
 */
interface DividerViewModel {
    fun hasDividerAboveFirstItem(): Boolean = hasLeadingBreak()

    fun hasLeadingBreak(): Boolean = false

    fun hasDividerBelow(position: Int): Boolean = isBoundaryAt(position)

    fun isBoundaryAt(index: Int): Boolean = isDividerAt(index)

    fun isDividerAt(position: Int): Boolean = isBreakAt(position)

    fun isBreakAt(position: Int): Boolean = false

    /** Pixels the divider at this position is narrowed by on its left; 0 keeps the full width. */
    fun leftInset(position: Int): Int = 0

    /** Pixels the divider at this position is narrowed by on its right. */
    fun rightInset(position: Int): Int = 0
}
