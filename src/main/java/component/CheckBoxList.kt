/*
 * Shows a vertical column of checkboxes, one per CheckBoxItem, rebuilt from scratch every time
 * items is assigned. Each checkbox's change handler writes the new state back into the matching
 * item by id, passes the whole items list to onChangeListener, then switches the text appearance
 * between the checked and unchecked styles. Every constructor reads those two style ids from XML
 * attributes, falling back to the StringIds defaults, so they are set before any items arrive.
 */
package component

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.LinearLayoutCompat
import app.resid.DimenRes
import app.resid.StringIds
import app.resid.StyleableIds

class CheckBoxList : LinearLayoutCompat {
    var onChangeListener: OnChangeListener? = null
    var title: CharSequence = ""
    var items: List<CheckBoxItem> = emptyList()
        set(newCheckBoxes) {
            // Removing all child views before adding keeps exactly one checkbox per item;
            // assigning the same list again still recreates every checkbox.
            field = newCheckBoxes
            removeAllViews()
            addCheckBoxes(field)
        }
    var checkedStyle = StringIds.checkBoxChecked
    var uncheckedStyle = StringIds.checkBoxUnchecked

    constructor(context: Context) : super(context) {
        readAttributes(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(attrs, defStyleAttr)
    }

    // Reserves the end padding whenever new layout params are applied
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        setPadding(paddingLeft, paddingTop, resources.getDimensionPixelSize(DimenRes.checkBoxListPaddingEnd), paddingBottom)
        super.setLayoutParams(params)
    }

    private fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        orientation = LinearLayout.VERTICAL
        // Children inherit this right-to-left layout direction, while addCheckBoxes sets each
        // label's text direction back to left to right.
        layoutDirection = LAYOUT_DIRECTION_RTL

        val ta = context.obtainStyledAttributes(attrs, StyleableIds.CheckBoxList, defStyleAttr, 0)
        try {
            checkedStyle = ta.getResourceId(StyleableIds.CheckBoxList_checkedStyle, checkedStyle)
            uncheckedStyle = ta.getResourceId(StyleableIds.CheckBoxList_uncheckedStyle, uncheckedStyle)
        } finally {
            ta.recycle()
        }
    }

    private fun addCheckBoxes(newCheckBoxes: List<CheckBoxItem>) {
        val checkBoxList = this
        for (checkBoxItem in newCheckBoxes) {
            // The style is chosen once from the item's initial state and built into the checkbox's
            // theme; later toggles only change the text appearance. For example, an item created
            // unchecked keeps the uncheckedStyle theme even after it is checked.
            val style = if (checkBoxItem.isChecked) checkedStyle else uncheckedStyle
            val checkBox = AppCompatCheckBox(ContextThemeWrapper(context, style))
            checkBox.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            checkBox.textDirection = View.TEXT_DIRECTION_LTR
            checkBox.isChecked = checkBoxItem.isChecked
            checkBox.text = checkBoxItem.label
            checkBox.tag = checkBoxItem.id
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                updateItemChecked(checkBoxItem.id, isChecked)
                // The listener receives the same list object whose item was just changed in place,
                // so the list already holds the new state.
                checkBoxList.onChangeListener?.onItemsChanged(items)
                if (isChecked) {
                    checkBox.setTextAppearance(checkedStyle)
                } else {
                    checkBox.setTextAppearance(uncheckedStyle)
                }
            }
            addView(checkBox)
        }
    }

    private fun updateItemChecked(itemId: String, isChecked: Boolean) {
        // Only the first item with this id is updated; when ids repeat, toggling a later duplicate
        // changes the first one, and an unknown id changes nothing.
        items.firstOrNull { it.id == itemId }?.isChecked = isChecked
    }

    class CheckBoxItem(val id: String, val label: CharSequence, var isChecked: Boolean) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CheckBoxItem) return false
            if (id != other.id) return false
            if (label != other.label) return false
            if (isChecked != other.isChecked) return false
            return true
        }

        /**
         * Combines id, label and isChecked with a multiplier of 31, matching the fields equals
         * compares; because isChecked is mutable, toggling an item changes its hash.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + label.hashCode()
            result = 31 * result + isChecked.hashCode()
            return result
        }

        override fun toString(): String {
            return "CheckboxListItem(id=$id, label=$label, isChecked=$isChecked)"
        }
    }

    fun interface OnChangeListener {
        fun onItemsChanged(items: List<CheckBoxItem>)
    }
}
