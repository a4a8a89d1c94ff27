/*
 * Holds the single View All Plans button of its row, taken from the binding.
 */
package settings.view

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ButtonRowBinding3
import component.Button

class ViewAllPlansViewHolder(
    binding: ButtonRowBinding3
) : RecyclerView.ViewHolder(binding.root) {

    val viewAllPlansButton: Button = binding.viewAllPlansButton
}
