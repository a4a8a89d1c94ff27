package plans

/**
 * The plan list's item animator durations, in ms: the standard ones, and those used while a
 * collapsible text item expands or collapses (no cross-fade, so the text does not flicker while
 * its row changes height).
 */
enum class AnimationMode(
    val changeDuration: Long,
    val moveDuration: Long,
    val addDuration: Long,
    val removeDuration: Long,
) {
    STANDARD_ANIMATION(250, 250, 120, 120),
    EXPAND_COLLAPSIBLE_TEXT_ITEM(0, 250, 120, 120),
    COLLAPSE_COLLAPSIBLE_TEXT_ITEM(0, 250, 120, 120),
}
