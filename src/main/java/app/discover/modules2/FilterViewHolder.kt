/*
 * Open view holder that adds nothing to ListItemViewHolder, for subclassing.
 */
package app.discover.modules2

import android.view.View
import app.analytics.recycler.ListItemViewHolder

open class FilterViewHolder(itemView: View) : ListItemViewHolder(itemView)
