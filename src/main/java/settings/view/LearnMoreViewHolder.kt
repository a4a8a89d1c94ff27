/*
 * Holds the single Learn More button of its row, taken from the row's binding.
 */
package settings.view

import androidx.recyclerview.widget.RecyclerView
import app.databinding.FollowItemBinding
import component.Button

class LearnMoreViewHolder(
    binding: FollowItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    val learnMoreButton: Button = binding.learnMoreButton
}
