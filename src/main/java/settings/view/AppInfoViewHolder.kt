/*
 * Holds the views of the app-info settings row, taken once from its view binding. The adapter can
 * then set the environment, version, build and device id texts and the two images without looking
 * them up again.
 */
package settings.view

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListItemBinding
import component.SolvirelImageView
import component.TextView

class AppInfoViewHolder(
    binding: ListItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    val appEnvironmentText: TextView = binding.appEnvironmentText
    val appVersionText: TextView = binding.appVersionText
    val buildInfoText: TextView = binding.buildInfoText
    val deviceIdText: TextView = binding.deviceIdText
    val bearIcon: SolvirelImageView = binding.bearIcon
    val appLogo: ImageView = binding.solvirelLogo
}
