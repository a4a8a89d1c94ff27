package component.option

sealed class OptionItem(
    private val initialId: String,
    open val title: CharSequence,
) {
    abstract val id: String

    abstract val isEmpty: Boolean

    /** Count of selected/on items (multiselect or toggle). */
    abstract fun selectionCount(): Int

    abstract fun reset()
    abstract fun duplicate(): OptionItem

    /** Option that holds a list of toggles. */
    sealed interface HasItems {
        val items: List<Toggle>
    }

    data class Toggle(
        override val id: String,
        val label: CharSequence,
        var isChecked: Boolean,
        val isDefaultChecked: Boolean,
    ) : OptionItem(id, label) {
        /**
         * A toggle is empty exactly when it is unchecked, so isEmpty is true only when
         * selectionCount() returns 0.
         */
        override val isEmpty: Boolean get() = !isChecked
        override fun reset() {
            isChecked = false
        }

        override fun selectionCount(): Int = if (isChecked) 1 else 0

        override fun duplicate(): Toggle = copy()

        // Equality and hash only consider the id and the checked state.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing javaClass requires the exact same class, so a Toggle never equals any
            // other OptionItem subclass.
            if (javaClass != other?.javaClass) return false
            other as Toggle
            if (id != other.id) return false
            return isChecked == other.isChecked
        }

        /**
         * The hash is built from the same two fields that equals reads, so equal toggles always
         * hash equally; label and isDefaultChecked affect neither.
         */
        override fun hashCode(): Int = id.hashCode() * 31 + isChecked.hashCode()
    }

    data class MultiSelect(
        override val id: String,
        override val title: CharSequence,
        override val items: List<Toggle>,
        val orientation: Orientation = Orientation.VERTICAL,
    ) : OptionItem(id, title), HasItems {
        /**
         * The option is empty when no item is checked; for example, three toggles with one checked
         * give isEmpty false and selectionCount() 1.
         */
        override val isEmpty: Boolean get() = items.none { it.isChecked }
        /**
         * reset() clears each Toggle in place through its mutable isChecked; the list and its
         * order stay as they were.
         */
        override fun reset() = items.forEach { it.isChecked = false }

        override fun selectionCount(): Int = items.count { it.isChecked }

        override fun duplicate(): MultiSelect = copy()

        enum class Orientation { VERTICAL, HORIZONTAL }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as MultiSelect
            if (id != other.id) return false
            // Items are compared pairwise in list order using Toggle.equals, so the same toggles
            // in a different order are unequal; title and orientation are not compared.
            if (items.size != other.items.size) return false
            for (i in items.indices) if (items[i] != other.items[i]) return false
            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            // Each item's id and checked state are folded into the hash in list order, matching
            // what equals compares, so equal MultiSelects produce equal hashes.
            for (i in items) {
                result = 31 * result + i.id.hashCode()
                result = 31 * result + i.isChecked.hashCode()
            }
            return result
        }
    }

    data class SingleSelect(
        override val id: String,
        override val title: CharSequence,
        override val items: List<Toggle>
    ) : OptionItem(id, title), HasItems {
        override val isEmpty: Boolean get() = items.none { it.isChecked }
        override fun reset() = items.forEach { it.isChecked = false }

        /**
         * The count is taken the same way as in MultiSelect: every checked toggle in items adds
         * one.
         */
        override fun selectionCount(): Int = items.count { it.isChecked }

        override fun duplicate(): SingleSelect = copy()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as SingleSelect
            // Equality uses the same rules as MultiSelect: the same id, then the same size, then
            // equal toggles position by position.
            if (id != other.id) return false
            if (items.size != other.items.size) return false
            for (i in items.indices) if (items[i] != other.items[i]) return false
            return true
        }

        override fun hashCode(): Int {
            var r = id.hashCode()
            for (i in items) {
                r = 31 * r + i.id.hashCode()
                r = 31 * r + i.isChecked.hashCode()
            }
            return r
        }
    }

    data class Button2(
        override val id: String,
        override val title: CharSequence,
    ) : OptionItem(id, title) {
        /**
         * A Button2 is never empty, reports no selections, and has no state for reset() to clear.
         */
        override val isEmpty: Boolean get() = false
        override fun reset() {}
        override fun selectionCount(): Int = 0
        override fun duplicate(): OptionItem = copy()
    }
}
