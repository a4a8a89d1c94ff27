package app.modules.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * ViewHolder holding a module's view.
 */
class ModuleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
