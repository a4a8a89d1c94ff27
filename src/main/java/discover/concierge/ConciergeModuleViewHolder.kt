package discover.concierge

import android.view.View
import app.discover.modules2.FilterViewHolder

/**
 * A ViewHolder for the "Concierge" Discover Module.
 */
internal class ConciergeModuleViewHolder(itemView: View) : FilterViewHolder(itemView)
