package garlero

import component.Button
import app.databinding.FollowItemBinding
import app.discover.modules2.FilterViewHolder

/**
 * ViewHolder for [GarleRoModule]
 */
class GarleRoViewHolder(binding: FollowItemBinding) :
    FilterViewHolder(binding.getRoot()) {

    /**
     * Learn more call to action
     */
    val learnMoreButton: Button = binding.learnMoreButton
}
