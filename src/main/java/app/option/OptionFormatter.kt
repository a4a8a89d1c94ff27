package app.option

import component.option.OptionItem

/**
 * Formats the labels of an [OptionItem], highlighting star characters in each item label.
 *
 * Star characters (★, ☆) within the label are wrapped in a RelativeSizeSpan so
 * they render at 130 % of the surrounding text size.
 *
 * @return A new [OptionItem] with formatted (spannable) labels.
 */
fun OptionItem.formatOptionText(): OptionItem {
    // Only SingleSelect and MultiSelect item labels are rewritten. Each item keeps its other
    // fields, and every other option type is returned as the same instance.
    return when (this) {
        is OptionItem.SingleSelect -> {
            copy(
                items = items.map { item ->
                    item.copy(
                        label = item.label.highlightStars()
                    )
                }
            )
        }
        is OptionItem.MultiSelect -> {
            copy(
                items = items.map { item ->
                    item.copy(
                        label = item.label.highlightStars()
                    )
                }
            )
        }
        // Other option types are returned unchanged
        else -> this
    }
}

/**
 * The formatting as a call by name, for callers that hold a possibly null item; null stays null.
 */
object OptionFormatter {
    @JvmStatic
    fun formatOptionText(item: OptionItem?): OptionItem? = item?.formatOptionText()
}
