/*
 * Drives a RecyclerView carousel of ObdeVioModuleViewModel items, showing CarouselArticle entries
 * as BookTileBinding tiles and every other entry as a DocumentHeaderBinding2 header.
 * getItemViewType picks a DocCarouselViewType ordinal per item, and onCreateViewHolder inflates
 * the matching binding. onBindViewHolder then swaps the holder's view model and its saved-state
 * observer. The list changes only through submitItems.
 */
package app.discover.modules4

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.adapter.bindTintedDrawable
import app.browse.ObdeVioModuleViewModel
import app.databinding.BookTileBinding
import app.databinding.DocumentHeaderBinding2
import app.discover.modules2.DocCarouselViewType
import app.resources.DimenRes
import app.util3.EllipsizeUtils

class ObdeVioAdapter(private val fragment: Fragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<ObdeVioModuleViewModel.CarouselItem> = emptyList()

    class DocumentViewHolder(val binding: DocumentHeaderBinding2): RecyclerView.ViewHolder(binding.root)

    class ArticleViewHolder(val binding: BookTileBinding): RecyclerView.ViewHolder(binding.root)

    /**
     * Replaces the whole list and redraws every row; no per-item diff is done.
     */
    fun submitItems(value: List<ObdeVioModuleViewModel.CarouselItem>) {
        items = value
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Anything that is not a CarouselArticle maps to the portrait type, whose holder casts its
     * item to CarouselDocument. The list may therefore hold only those two kinds, or
     * onBindViewHolder throws ClassCastException.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is ObdeVioModuleViewModel.CarouselItem.CarouselArticle -> DocCarouselViewType.ARTICLE_VIEW_TYPE.ordinal
            else -> DocCarouselViewType.PORTRAIT_METADATA_SQUARE_VIEW_TYPE.ordinal
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DocumentViewHolder) {
            val binding = holder.binding
            val item = items[position] as ObdeVioModuleViewModel.CarouselItem.CarouselDocument
            // Holders are recycled, so the previous item's observers are dropped first; otherwise
            // its isSaved updates would keep repainting this row's icon.
            binding.viewModel?.isSaved?.removeObservers(fragment.viewLifecycleOwner)
            binding.viewModel = item
            // The line bounds come from the item on every bind, since a recycled holder may still
            // carry the previous item's counts.
            binding.mSubtitle.maxLines = item.titleMaxLineCount
            binding.mSubtitle.minLines = item.titleMinLineCount
            // viewLifecycleOwner throws if the fragment has no view; the observer ends when that
            // view is destroyed or the holder is bound again.
            item.isSaved.observe(fragment.viewLifecycleOwner) {
                binding.saveForLaterIv.bindTintedDrawable(it)
            }
        } else if (holder is ArticleViewHolder) {
            val binding = holder.binding
            val item = items[position] as ObdeVioModuleViewModel.CarouselItem.CarouselArticle
            binding.viewModel?.isSaved?.removeObservers(fragment.viewLifecycleOwner)
            binding.viewModel = item
            item.isSaved.observe(fragment.viewLifecycleOwner) {
                binding.saveForLaterIv.bindTintedDrawable(it)
            }
            // On every bind, passes the status and price views, the item's reading time, its
            // title-and-subtitle line limit and the root view to EllipsizeUtils.updateWhenLaidOut.
            EllipsizeUtils.updateWhenLaidOut(
                binding.status,
                binding.price,
                item.readingTime,
                item.maxTitleAndSubtitleLinesCount,
                binding.root
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == DocCarouselViewType.ARTICLE_VIEW_TYPE.ordinal) {
            val binding = BookTileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ArticleViewHolder(binding).apply {
                // Article tiles get their thumbnail pixel sizes from the carousel dimension
                // resources once, at creation, not on each bind.
                binding.coverThumbnail.thumbnailWidth = fragment.resources.getDimensionPixelSize(DimenRes.carousel_article_thumbnail_width)
                binding.coverThumbnail.thumbnailHeight = fragment.resources.getDimensionPixelSize(DimenRes.carousel_article_thumbnail_height)
            }
        } else {
            val binding = DocumentHeaderBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
            DocumentViewHolder(binding)
        }
    }
}
