package util

import android.graphics.Typeface
import android.widget.CompoundButton
import android.widget.TextView

/** The pills' selected look: selected state and bold text while checked or selected. */
object ViewStateHelper {
    fun applyCheckedState(view: CompoundButton, isChecked: Boolean) = view.applySelectedState(isChecked)
}

fun TextView.applySelectedState(selected: Boolean) {
    isSelected = selected
    setTypeface(Typeface.create(typeface, Typeface.NORMAL), if (selected) Typeface.BOLD else Typeface.NORMAL)
}
