/*
 * Describes one search filter: its label, key, position, options, how answers are selected and how
 * it is laid out, and whether it is dynamic. Equality, hashing and text all cover the same seven
 * properties in declaration order.
 */
package app.model

data class SearchFilter(

    val label: String,

    val key: String,

    val position: Int,

    val options: List<SearchFilterOption>,

    val selectionType: QuestionType,

    val displayType: LayoutType,

    val isDynamic: Boolean
) {
    /**
     * Stops at the first property that differs; options must match element by element in the same
     * order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchFilter) return false

        if (label != other.label) return false
        if (key != other.key) return false
        if (position != other.position) return false
        if (options != other.options) return false
        if (selectionType != other.selectionType) return false
        if (displayType != other.displayType) return false
        return isDynamic == other.isDynamic
    }

    /**
     * Mixes every property into a running total with multiplier 31, so filters that are equal also
     * hash equally, as hash-based collections require.
     */
    override fun hashCode(): Int {
        var result = label.hashCode()
        result = 31 * result + key.hashCode()
        // An Int hashes to its own value, so position 3 adds 3 at this step.
        result = 31 * result + position.hashCode()
        result = 31 * result + options.hashCode()
        result = 31 * result + selectionType.hashCode()
        result = 31 * result + displayType.hashCode()
        result = 31 * result + isDynamic.hashCode()
        return result
    }

    override fun toString(): String {
        return "SearchFilter(label=$label, key=$key, position=$position, options=$options, selectionType=$selectionType, displayType=$displayType, isDynamic=$isDynamic)"
    }
}
