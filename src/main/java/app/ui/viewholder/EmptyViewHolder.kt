/*
 * Wraps an item view without looking up any child views.
 */
package app.ui.viewholder

import android.view.View
import app.discover.modules2.FilterViewHolder

class EmptyViewHolder(itemView: View) : FilterViewHolder(itemView)
