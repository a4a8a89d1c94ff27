/*
 * Holds the views of an "available soon" row, looked up once when the holder is created: a title,
 * a divider, and a Group that shows or hides its member views together.
 */
package discover.library

import android.view.View
import androidx.constraintlayout.widget.Group
import app.discover.modules2.FilterViewHolder
import app.resources.ResourceIds
import component.TextView

class AvailableSoonViewHolder(itemView: View) : FilterViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById(ResourceIds.availableSoonTitle)
    val divider: View = itemView.findViewById(ResourceIds.availableSoonDivider)
    val contentGroup: Group = itemView.findViewById(ResourceIds.availableSoonGroup)
}
