/*
 * Shows a pill button whose text and selected state follow which toggle options are checked. At
 * construction it tints its right compound drawable with the text colors. The items setter does
 * all the work: it counts the checked items, picks the text, and truncates single and pair titles
 * to 20 characters. title is read only inside that setter, so it must be assigned before items for
 * it to appear.
 */
package component

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.widget.TextView
import component.option.OptionItem
import ui.R
import ui.tinted
import util.applySelectedState

/**
 * Used to show different states of PillMenu buttons.
 * */
class PillMenuButton : TextView {
    /**
     * No item checked -> the title.
     * One item checked -> that item's title.
     * Two items checked -> both item titles.
     * More items checked -> the title with the number of checked items.
     * */
    var items: List<OptionItem.Toggle> = listOf()
        set(value) {
            field = value

            // Keeps only checked items, in list order, which decides whose titles appear first.
            val selectedItems = value.mapNotNull { item ->
                item.takeIf { it.isChecked }
            }

            when (selectedItems.size) {
                0 -> {
                    text = title
                    isSelected = false
                    applySelectedState(false)
                }
                1 -> {
                    // For example, a 25-character title becomes its first 20 characters plus an
                    // ellipsis, 21 in all.
                    text = truncateText(selectedItems[0].title, 20)
                    isSelected = true
                    applySelectedState(true)
                }
                2 -> {
                    // The formatted pair string is truncated as a whole, so the second title may
                    // be partly or fully cut off.
                    text = context.getString(
                        R.string.plurals_2_things,
                        selectedItems[0].title,
                        selectedItems[1].title,
                    )
                        .let { truncateText(it, 20) }
                    isSelected = true
                    applySelectedState(true)
                }
                else -> {
                    // This count case is not truncated; with 5 checked items the format receives
                    // the title and 5.
                    text = context.getString(
                        R.string.plurals_3_things,
                        title,
                        selectedItems.size,
                    )
                    isSelected = true
                    applySelectedState(true)
                }
            }
        }

    /**
     * Changing title later does not refresh the text until items is reassigned.
     */
    var title: CharSequence = ""

    constructor(context: Context) : super(context) {
        applyDrawableTint()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyDrawableTint()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        applyDrawableTint()
    }

    private fun applyDrawableTint() {
        // The array order is left, top, right, bottom; only index 2 is tinted with the text color
        // state list, and the other three are passed back unchanged.
        setCompoundDrawables(
            compoundDrawables[0],
            compoundDrawables[1],
            compoundDrawables[2].tinted(textColors),
            compoundDrawables[3],
        )
    }

    private fun truncateText(str: CharSequence, maxLength: Int): CharSequence {
        val ssb = SpannableStringBuilder(
            str.take(maxLength),
        )

        // The ellipsis is added only when characters were dropped, so input of 20 characters or
        // fewer keeps its length.
        if (ssb.length < str.length) ssb.append("…")
        return SpannableString.valueOf(ssb)
    }

    companion object
}
