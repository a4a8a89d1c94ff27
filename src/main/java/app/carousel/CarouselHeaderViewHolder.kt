/*
 * Holds the title and subtitle text views of a carousel header row, looked up once when the holder
 * is created.
 */
package app.carousel

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds

class CarouselHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById(ResourceIds.titleText)
    val subtitleView: TextView = itemView.findViewById(ResourceIds.subtitleText)
}
