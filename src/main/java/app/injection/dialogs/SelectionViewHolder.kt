/*
 * Looks up a selection row's radio button and label once by id; the casts fail if the layout holds
 * other view types.
 */
package app.injection.dialogs

import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import component.TextView
import app.resources.ResourceIds

class SelectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val radioButton: RadioButton = view.findViewById<View>(ResourceIds.selectionRadioButton) as RadioButton
    val label: TextView = view.findViewById<View>(ResourceIds.selectionLabel) as TextView
}
