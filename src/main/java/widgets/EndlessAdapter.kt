/*
 * Wraps a module adapter so a paged list can swap all its rows for a single empty-state row. A
 * flag chooses between forwarding count, view types, holders and binding to the wrapped adapter,
 * or serving one ContentStateView row. The wrapped adapter's change notices are relayed while its
 * rows show, and showEmptyState or hideEmptyState flip the flag and refresh the whole list.
 */
package widgets

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.modules.ui.ModuleAdapter
import app.resources.R
import component.ContentStateView

/**
 * The rows of a paged module list: the wrapped adapter's rows, or one empty-state row while
 * [showEmptyState] is in force. The next pages come in through the wrapped adapter.
 */
class EndlessAdapter(private val adapter: ModuleAdapter) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * While true the list has exactly one row and the wrapped adapter's rows are hidden.
     */
    private var emptyStateShown = false

    init {
        // The wrapped adapter's changes reach the list through this adapter.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = notifyDataSetChanged()

            // Range notices name the wrapped adapter's positions, which don't exist while the
            // single empty row shows, so they are dropped; hiding the empty state refreshes
            // everything, so the dropped changes still show up then.
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) =
                if (emptyStateShown) Unit else notifyItemRangeChanged(positionStart, itemCount)

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) =
                if (emptyStateShown) Unit else notifyItemRangeChanged(positionStart, itemCount, payload)

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) =
                if (emptyStateShown) Unit else notifyItemRangeInserted(positionStart, itemCount)

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) =
                if (emptyStateShown) Unit else notifyItemRangeRemoved(positionStart, itemCount)

            // Moves are relayed as a full refresh, not as a move.
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) =
                if (emptyStateShown) Unit else notifyDataSetChanged()
        })
    }

    /**
     * Guarded so repeated calls don't cause extra full refreshes.
     */
    fun showEmptyState() {
        if (!emptyStateShown) {
            emptyStateShown = true
            notifyDataSetChanged()
        }
    }

    fun hideEmptyState() {
        if (emptyStateShown) {
            emptyStateShown = false
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = if (emptyStateShown) 1 else adapter.itemCount

    override fun getItemViewType(position: Int) =
        if (emptyStateShown) EMPTY_STATE_VIEW_TYPE else adapter.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type but the sentinel belongs to the wrapped adapter, which creates its holder.
        if (viewType != EMPTY_STATE_VIEW_TYPE) return adapter.onCreateViewHolder(parent, viewType)
        val emptyView = ContentStateView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setEmptyDefaults(R.string.empty_state_title, R.string.empty_state_sub_title_default, 0)
            setState(ContentStateView.ViewState.EMPTY)
        }
        return object : RecyclerView.ViewHolder(emptyView) {}
    }

    /**
     * The empty row is set up fully when created, so it needs no binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (!emptyStateShown) adapter.onBindViewHolder(holder, position)
    }

    private companion object {
        /** Apart from the module types' hash-code keys and ModuleAdapter's -1. */
        const val EMPTY_STATE_VIEW_TYPE = Int.MIN_VALUE
    }
}
