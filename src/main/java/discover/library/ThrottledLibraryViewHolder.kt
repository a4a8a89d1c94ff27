/*
 * Looks up the throttled-library row's title and click target once at creation; only the click
 * target is exposed, and ThrottledLibraryModule attaches its tap handler there.
 */
package discover.library

import android.view.View
import app.discover.modules2.FilterViewHolder
import app.resources.ResourceIds
import component.TextView

class ThrottledLibraryViewHolder(itemView: View) : FilterViewHolder(itemView) {
    private val titleView: TextView = itemView.findViewById(ResourceIds.throttledLibraryTitle)
    val clickTarget: View = itemView.findViewById(ResourceIds.throttledLibraryClickTarget)
}
