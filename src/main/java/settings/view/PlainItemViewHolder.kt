package settings.view

import android.view.View

/**
 * View holder for clickable settings items.
 */
open class PlainItemViewHolder(itemView: View) : BaseItemViewHolder(itemView)
