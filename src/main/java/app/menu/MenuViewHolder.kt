/*
 * Holds one inflated menu row and finds its title, icon and download icon by resource id.
 */
package app.menu

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds
import com.solvirel.presentation.download.DownloadIcon
import component.SolvirelImageView
import component.TextView

class MenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var titleView: TextView? = null

    private var iconView: SolvirelImageView? = null

    private var downloadIcon: DownloadIcon? = null

    fun getDownloadIcon(): DownloadIcon {
        // The cache fields are never assigned here, so each getter looks the view up by id on
        // every call.
        return downloadIcon ?: itemView.findViewById(ResourceIds.downloadIcon)
    }

    fun getIconView(): SolvirelImageView? {
        return iconView ?: itemView.findViewById(ResourceIds.menuItemIcon)
    }

    fun getTitleView(): TextView? {
        return titleView ?: itemView.findViewById(ResourceIds.menuItemTitle)
    }
}
