/*
 * Feeds a RecyclerView with one card per ConciergeItem, binding its title, a Picasso-loaded image,
 * click handling and accessibility ordering. Both click paths end in the view model's select,
 * which maps the item back to its collection. logPosition ignores the position and asks the view
 * model to log a view for every collection. The accessibility delegate reads the adapter's
 * recyclerView, which the handler supplies through setRecyclerView right after attaching this
 * adapter.
 */
package discover.concierge

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ImageCache
import app.analytics.recycler.AnalyticsAdapter
import app.databinding.CardBinding2
import app.resources.DimenRes
import app.util3.ImageUtils

/**
 * items is used exactly as given: the count and every bind index straight into it, with no header
 * or footer rows.
 */
internal class ConciergeAdapter(
    private val handler: ConciergeModuleHandler,
    private val viewModel: ConciergeViewModel,
    private val items: List<ConciergeViewModel.ConciergeItem>
) :
    AnalyticsAdapter() {

    class ConciergeViewHolder(val binding: CardBinding2) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    override fun getFooterCount(): Int = 0
    override fun getHeaderCount(): Int = 0

    /**
     * Each call, whatever the position, logs a view for every collection through trackImpressions.
     */
    override fun logPosition(position: Int) {
        viewModel.trackImpressions()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConciergeViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = CardBinding2.inflate(layoutInflater)
        return ConciergeViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Only ConciergeViewHolder instances are created, so this cast holds for every row.
        bindViewHolder(viewHolder as ConciergeViewHolder, position)
    }

    fun bindViewHolder(viewHolder: ConciergeViewHolder, position: Int) {

        val item = items[position]!!
        viewHolder.binding.textView.text = item.title
        // A tap on the inner layout selects the bound item directly.
        viewHolder.binding.layout.setOnClickListener { onTileClicked(item, it) }

        ViewCompat.setAccessibilityDelegate(
            viewHolder.itemView,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    // Runs only when the previous position currently has a view in the list.
                    if (position > 0) {
                        val previous =
                            recyclerView.findViewHolderForAdapterPosition(position - 1)?.itemView
                        if (previous != null) {
                            // Screen readers then move to this card right after the previous one,
                            // so card 3 is read after card 2.
                            info.setTraversalAfter(previous)
                        }
                    }
                }

                // The delegate is replaced on every bind, so the captured position is always this
                // view's current row.
                override fun onRequestSendAccessibilityEvent(
                    host: ViewGroup,
                    child: View,
                    event: AccessibilityEvent
                ): Boolean {
                    if (event.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                        // Scroll the recyclerview so the item accessibility focused is visible
                        recyclerView.scrollToPosition(position)
                    }
                    return super.onRequestSendAccessibilityEvent(host, child, event)
                }
            })

        // The image is requested only while the handler's fragment has an activity; otherwise this
        // bind loads none.
        val context: Context? = handler.fragment?.activity
        if (context != null) {
            // Width and height read the same dimension, so the URL asks for a square image, for
            // example 120 by 120 px.
            val width = context.resources.getDimensionPixelSize(DimenRes.conciergeImageSize)
            val height = context.resources.getDimensionPixelSize(DimenRes.conciergeImageSize)
            val url = ImageUtils.profileImageUrl(
                item.serverId, width, height,
                item.imageServerTypeName, ImageUtils.CropMode.CROPPED
            )
            // A null URL skips the load.
            url?.let {
                ImageCache.picasso
                    .load(url)
                    .into(viewHolder.binding.imageView)
            }
        }
        // Taps elsewhere on the card look the item up by position instead; both paths pass the
        // same item to select.
        viewHolder.itemView.setOnClickListener { onTileClicked(position, it) }
    }

    private fun onTileClicked(item: ConciergeViewModel.ConciergeItem, view: View) {
        viewModel.select(item)
    }

    private fun onTileClicked(position: Int, view: View) {
        viewModel.select(items[position])
    }
}
