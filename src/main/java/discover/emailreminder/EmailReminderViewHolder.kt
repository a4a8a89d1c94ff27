/*
 * Holds the banner's title, body and close-button views, looked up once by id at construction so
 * binding can set them directly.
 */
package discover.emailreminder

import android.view.View
import android.widget.TextView
import component.ImageButton
import app.discover.modules2.FilterViewHolder
import app.resources.ResourceIds

class EmailReminderViewHolder(itemView: View) : FilterViewHolder(itemView) {

    val titleText: TextView = itemView.findViewById(ResourceIds.notificationsEmailReminderTitle)
    val bodyText: TextView = itemView.findViewById(ResourceIds.notificationsEmailReminderBody)
    val closeButton: ImageButton = itemView.findViewById(ResourceIds.notificationsEmailReminderCloseBtn)
}
