package settings.view

import android.view.View
import app.resources.ResourceIds
import component.TextView

/**
 * Base view holder for settings items: a clickable root view and three text views.
 */
open class BaseItemViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {

    /**
     * Views are looked up once at construction. The layout must contain all four ids, or assigning
     * to these non-null fields fails.
     */
    val rootView: View = itemView.findViewById(ResourceIds.itemRoot)
    val primaryText: TextView = itemView.findViewById(ResourceIds.itemPrimaryText)
    val secondaryText: TextView = itemView.findViewById(ResourceIds.itemSecondaryText)
    val trailingText: TextView = itemView.findViewById(ResourceIds.itemTrailingText)
}
