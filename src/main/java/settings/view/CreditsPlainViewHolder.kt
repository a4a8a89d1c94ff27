/*
 * Holds the views of a credits row, taken from its binding: title, description, the unlock count
 * and renewal date texts, and the group that shows or hides them together.
 */
package settings.view

import androidx.recyclerview.widget.RecyclerView
import app.databinding.SectionHeaderBinding2
import component.TextView

class CreditsPlainViewHolder(
    binding: SectionHeaderBinding2
) : RecyclerView.ViewHolder(binding.root) {

    val titleView: TextView = binding.title
    val descriptionView: TextView = binding.description
    val unlocksAvailableView: android.widget.TextView = binding.unlocksAvailable
    val unlockRenewalDateView: android.widget.TextView = binding.unlockRenewalDate
    val creditsLayout: androidx.constraintlayout.widget.Group = binding.creditsLayout
}
