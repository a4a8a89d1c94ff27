/*
 * Builds one radio button per RadioButtonItem inside a RadioGroup, and rebuilds them all whenever
 * items is assigned. A tap changes the checked flag on the matching item object in place, then
 * notifies onChangeListener with that same list. The button's text appearance switches between the
 * checked and unchecked styles. The layout runs right to left while the label text stays left to
 * right.
 */
package component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatRadioButton
import app.resid.DimenRes
import app.resid.StringIds
import app.resid.StyleableIds

class RadioButtonList: RadioGroup {

    /**
     * Resource id used as the text appearance of a checked button. uncheckedStyle also themes each
     * new button through ContextThemeWrapper.
     */
    var checkedStyle = StringIds.checkedRadioButton
    var uncheckedStyle = StringIds.uncheckedRadioButton


    var title: CharSequence = ""
    /**
     * Assigning any list, even the same one, clears and recreates every button.
     */
    var items: List<RadioButtonItem> = emptyList()
        set(listItems) {
            field = listItems
            removeAllViews()
            addButtons(field)
        }
    var onChangeListener: ItemsChangeListener? =null
    constructor(context: Context) : super(context) {
        // A null AttributeSet leaves both styles at their defaults.
        readAttributes(null)
    }

    constructor(context: Context, attrSet: AttributeSet) : super(context, attrSet) {
        readAttributes(attrSet)
    }

    private fun readAttributes(attrSet: AttributeSet?) {
        this.layoutDirection = LAYOUT_DIRECTION_RTL

        context.obtainStyledAttributes(attrSet, StyleableIds.radioButtonList, 0, 0).run {
            try {
                checkedStyle = getResourceId(
                    StyleableIds.radioButtonListCheckedStyle,
                    StringIds.checkedRadioButton
                )
                uncheckedStyle = getResourceId(
                    StyleableIds.radioButtonListUncheckedStyle,
                    StringIds.uncheckedRadioButton
                )

            } finally {
                recycle()
            }
        }
    }

    /**
     * Appends buttons without removing existing views or changing items. Each view id is the
     * item's index within newButtons.
     */
    fun addButtons(newButtons: List<RadioButtonItem>) {

        // add buttons
        newButtons.forEachIndexed { index, item ->

            val button = AppCompatRadioButton(ContextThemeWrapper(context, uncheckedStyle)).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                textDirection = View.TEXT_DIRECTION_LTR
                // The id equals the list position, so the third item gets id 2 and check(2)
                // selects it.
                id = index
                text = item.label
                tag = item.id
                // Set before the listener is attached, so the initial state fires no change
                // callback.
                isChecked = item.isChecked()
                // RadioGroup unchecks the previous button when another is picked, so one selection
                // change can call onItemsChanged twice: once with false and once with true.
                setOnCheckedChangeListener { button, isChecked ->

                    // update through the collection directly, do not set
                    updateCheckedState(this@RadioButtonList, item.id, isChecked)
                    onChangeListener?.onItemsChanged(items)
                    if(isChecked){
                        this.setTextAppearance(checkedStyle)
                    } else
                        this.setTextAppearance(uncheckedStyle)
                }
            }
            addView(button)

        }
        // select checked button, or clear the selection when none is checked
        check(newButtons.indexOfFirst { it.isChecked() })
    }

    private fun updateCheckedState(list: RadioButtonList, id: String, isChecked: Boolean) {
        // Matches by id: with duplicate ids only the first match changes, and an unknown id
        // changes nothing.
        list.items.find { it.id == id}?.setChecked(isChecked)
    }


    // set the right padding from a dimension resource
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        val paddingLeft = paddingLeft
        // Pixel value that replaces any right padding from XML or setPadding each time layout
        // params are assigned. The other three sides keep their current values.
        val paddingRight = this.resources.getDimensionPixelSize(DimenRes.radioButtonListPaddingRight)
        val paddingTop = paddingTop
        val paddingBottom = paddingBottom
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        super.setLayoutParams(params)
    }

    /**
     * isChecked is a constructor property, so equals and hashCode change when the checked state
     * changes.
     */
    data class RadioButtonItem(
        val id : String,
        val label : CharSequence,
        private var isChecked: Boolean,
    ) {
        fun isChecked() = isChecked
        fun setChecked(checked: Boolean) {
            this.isChecked = checked
        }
    }

    fun interface ItemsChangeListener{
        fun onItemsChanged(items: List<RadioButtonItem>)
    }
}
