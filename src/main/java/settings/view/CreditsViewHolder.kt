/*
 * Holds the same views as the plain credits row. The difference is that the unlocks-available view
 * here is a Button, so it can take clicks.
 */
package settings.view

import androidx.recyclerview.widget.RecyclerView
import app.databinding.PreviewFooterBinding
import component.Button
import component.TextView

class CreditsViewHolder(
    binding: PreviewFooterBinding
) : RecyclerView.ViewHolder(binding.root) {

    val titleView: TextView = binding.title
    val descriptionView: TextView = binding.description
    val unlocksAvailableButton: Button = binding.unlocksAvailable
    val unlockRenewalDateView: android.widget.TextView = binding.unlockRenewalDate
    val creditsLayout: androidx.constraintlayout.widget.Group = binding.creditsLayout
}
