package component

/** One chip of a ChipScrollView: its name is its text, and a selected chip shows as checked. */
sealed class Chip {
    abstract val id: Int
    abstract val name: String
    open val isSelected: Boolean get() = false

    data class Item(
        override val id: Int,
        override val name: String,
        override val isSelected: Boolean = false,
        val analyticsId: String? = null,
    ) : Chip()

    data class ChipItem(
        override val id: Int,
        override val name: String,
        val label: String?,
    ) : Chip()
}
