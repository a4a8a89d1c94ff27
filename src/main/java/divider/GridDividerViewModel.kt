package divider

/**
 * Tells a grid's divider decoration, item by item, whether a divider goes before and after it.
 */
interface GridDividerViewModel {
    /** Before the item at [pos]; [spanIndex] is its column when the divider runs between spans. */
    fun shouldDrawBefore(pos: Int, spanIndex: Int? = null): Boolean = false

    fun shouldDrawAfter(pos: Int): Boolean
}
