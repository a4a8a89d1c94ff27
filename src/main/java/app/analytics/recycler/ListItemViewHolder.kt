/*
 * Abstract RecyclerView view holder carrying an optional, externally assigned RecyclerView
 * reference.
 */
package app.analytics.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ListItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var recyclerView: RecyclerView? = null
}
