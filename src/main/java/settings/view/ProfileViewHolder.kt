/*
 * Holds the greeting text and the two profile image views of the header row. The images are
 * reached through the nested headerContainer binding, not through the root binding.
 */
package settings.view

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.HeaderRowBinding
import com.solvirel.app.ui.RoundedImageView
import component.TextView

class ProfileViewHolder(
    binding: HeaderRowBinding
) : RecyclerView.ViewHolder(binding.root) {

    val userGreeting: TextView = binding.userGreeting
    val profileImageView: RoundedImageView = binding.headerContainer.profileImageView
    val profileImgRoundedBack: ImageView = binding.headerContainer.profileImgRoundedBack
}
