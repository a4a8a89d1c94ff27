/*
 * Backs a RecyclerView of EPUB search results with two row kinds, headers and items. Each row's
 * view type is the index of its class among EpubSearchResult's sealed subclasses. setResults diffs
 * the new list against the held one and then swaps it in, setTheme stores ReaderColors and rebinds
 * every row, and onBindViewHolder hands each row plus the current theme to the matching holder.
 * Item rows show a 1-based page label, highlight the match inside the result text when a theme is
 * set, and report clicks through onItemClickListener with the row's current adapter position.
 */
package com.solvirel.presentation.document

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.presentationia.document.EpubSearchResult
import app.databinding.TextOnlyBinding
import app.databinding.TitleSubtitleBinding
import app.resources.AppResourceIds
import app.reader.theme.asResourceColor
import app.reader.theme.ReaderColors
import app.reader.theme.applyToTextView

class SearchResultsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemClickListener: OnResultClickListener? = null
    private var results = emptyList<EpubSearchResult>()
    private var theme: ReaderColors? = null

    override fun getItemCount(): Int = results.size
    /**
     * onCreateViewHolder uses the same index to look the class back up, so a view type always maps
     * back to the class of the row it came from.
     */
    override fun getItemViewType(position: Int): Int = EpubSearchResult::class.sealedSubclasses.indexOf(results[position]::class)

    fun setResults(results: List<EpubSearchResult>) {
        // The diff runs against the old list before the field is replaced. detectMoves is false,
        // so reordered rows are reported as removals and insertions.
        DiffUtil.calculateDiff(DiffCallback(this.results, results), false).dispatchUpdatesTo(this)
        this.results = results
    }

    fun setTheme(theme: ReaderColors?) {
        // The check uses equality, so an equal theme skips the full rebind. A null theme makes
        // both holders skip all color and highlight work.
        if (this.theme != theme) {
            this.theme = theme
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // This reverses getItemViewType. Only ResultHeader and ResultItem have holders, and any
        // other subclass throws here.
        return when (val resultType = EpubSearchResult::class.sealedSubclasses[viewType]) {

            EpubSearchResult.ResultHeader::class -> {
                val binding = TextOnlyBinding.inflate(inflater, parent, false)
                ResultHeaderViewHolder(binding)
            }
            EpubSearchResult.ResultItem::class -> {
                val binding = TitleSubtitleBinding.inflate(inflater, parent, false)
                ResultItemViewHolder(binding)
            }
            else -> throw Exception("Unknown search result view type $resultType, please create a view holder for this type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast holds because the holder was created for the view type derived from the same
        // row's class.
        when (holder) {
            is ResultHeaderViewHolder -> holder.bind(results[position] as EpubSearchResult.ResultHeader, theme)
            is ResultItemViewHolder -> holder.bind(results[position] as EpubSearchResult.ResultItem, theme)
        }
    }

    inner class ResultHeaderViewHolder(private val binding: TextOnlyBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: EpubSearchResult.ResultHeader, theme: ReaderColors?) {
            binding.title.text = item.title
            theme?.let {
                binding.title.applyToTextView(it.checkColor.asResourceColor(), it.toolbarColor)
            }
        }
    }

    inner class ResultItemViewHolder(private val binding: TitleSubtitleBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: EpubSearchResult.ResultItem, theme: ReaderColors?) {
            // referencePage is zero-based, so a value of 0 is passed as 1 into the
            // searchResultPage format string.
            binding.titleView.text = binding.titleView.context.getString(AppResourceIds.searchResultPage, item.referencePage + 1)
            binding.resultText.text = item.text

            theme?.let {
                // An alpha of 153 out of 255 gives the page label about 60% of the check color's
                // opacity.
                binding.titleView.setTextColor(ColorUtils.setAlphaComponent(it.checkColor.asResourceColor().color, 153))
                binding.resultText.applyToTextView(it.checkColor.asResourceColor(), null)
                var spannable: Spannable?

                try {
                    // Offsets are used as given: charOffset 12 and charCount 5 color characters 12
                    // to 16. A range outside the text makes setSpan throw, which sends control to
                    // the query search below.
                    val startOffset = item.charOffset
                    val endOffset = startOffset + item.charCount
                    spannable = SpannableString(item.text)
                    spannable.setSpan(
                        ForegroundColorSpan(it.strokeColor.asResourceColor().color),
                        startOffset,
                        endOffset,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )

                    spannable.setSpan(
                        BackgroundColorSpan(it.pressedColor.asResourceColor().color),
                        startOffset,
                        endOffset,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                } catch (exception: Exception) {
                    // Fall back to locating the search query in the text when the given offsets are unusable
                    val startOffset = item.text.indexOf(item.searchQuery.trim(), 0, true)
                    // The search is case-insensitive and uses the trimmed query, so "  Cat "
                    // matches "cat". The end is computed even when indexOf returns -1, but it is
                    // only used after the check below.
                    val endOffset = startOffset + item.searchQuery.trim().length
                    if (startOffset >= 0) {
                        spannable = SpannableString(item.text)
                        spannable.setSpan(
                            ForegroundColorSpan(it.strokeColor.asResourceColor().color),
                            startOffset,
                            endOffset,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )

                        spannable.setSpan(
                            BackgroundColorSpan(it.pressedColor.asResourceColor().color),
                            startOffset,
                            endOffset,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    } else {
                        // With no match, the plain text set earlier stays in place.
                        spannable = null
                    }
                }

                spannable?.let {
                    binding.resultText.text = spannable
                }
            }
            binding.root.setOnClickListener {
                // The position is read at click time rather than captured at bind, so later
                // inserts or removals don't leave a stale index. Clicks are ignored while the row
                // has no current adapter position.
                val currentPosition = adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener?.onResultClick(item, currentPosition)
                }
            }
        }
    }

    /**
     * Both callbacks compare with equals, so an item whose content changed counts as a different
     * item and is replaced rather than rebound in place.
     */
    private class DiffCallback(private val oldList: List<EpubSearchResult>, private val newList: List<EpubSearchResult>)
        : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldList[oldItemPosition] == newList[newItemPosition]

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldList[oldItemPosition] == newList[newItemPosition]
    }

    /**
     * As a fun interface it can be assigned a Kotlin lambda. Only item rows call it, never
     * headers.
     */
    fun interface OnResultClickListener {
        fun onResultClick(item: EpubSearchResult.ResultItem, position: Int)
    }
}
