/*
 * Shows a podcast's episodes on the book page: at most three of them in a nested RecyclerView
 * through NavigationRouter, plus a total count taken from the fragment document's
 * seriesCollection. updateVisibility shows or hides the section's four views together.
 * bindEpisodes then hides the view-all button and more row again when fewer than three episodes
 * arrive. Tapping view all logs an analytics event and asks the fragment to open the full episode
 * list.
 */
package app.bookpage.holders

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.SolvirelAnalytics
import app.bookpage2.BookPageViewHolder
import app.carousel.widgets.DividerDecoration
import app.resources.DrawableRes
import app.resources.PluralIds
import app.resources.ResourceIds
import app.view.util.hide
import app.view.util.setVisible
import com.solvirel.api.models.Document
import com.solvirel.app.bookpage.BookPageFragment
import com.solvirel.app.scranalytics.Scranalytics
import component.Button

class PodcastEpisodesHolder(
    fragment: BookPageFragment,
    itemView: View,
) : BookPageViewHolder(fragment, itemView) {
    val episodeList: RecyclerView = itemView.findViewById(ResourceIds.podcast_episodes_list)
    private val episodeCountText: TextView = itemView.findViewById(ResourceIds.podcast_episodes_count)
    private val viewAllButton: Button = itemView.findViewById(ResourceIds.view_all_episodes_button)
    private val moreRow: View = itemView.findViewById(ResourceIds.more_episodes_row)

    /**
     * Kept as one list so that updateVisibility shows or hides all four views together.
     */
    private val hideableViews =
        listOf(
            episodeList,
            episodeCountText,
            viewAllButton,
            moreRow,
        )

    private companion object {}

    /**
     * Depends on the fragment's seriesDocuments, not on the bound list: null or empty means not
     * expandable.
     */
    override fun isExpandable(): Boolean = !bookPageFragment.seriesDocuments.value.isNullOrEmpty()

    override fun bindItem(item: Any?) {
        // An unchecked cast. A list with non-Document elements only fails later, when an element
        // is used.
        bindEpisodes(item as List<Document>)
    }

    private fun updateVisibility(hasEpisodes: Boolean) {
        // Without a seriesCollection, visibility is left as it was. The count shows the
        // collection's documentCount, not the bound list's size: documentCount 12 with three
        // episodes bound reads as 12 episodes, with the plural form chosen by 12.
        if (bookPageFragment.document.seriesCollection != null) {
            val episodeCount =
                bookPageFragment.document.seriesCollection
                    ?.documentCount
                    ?: 0
            when (hasEpisodes) {
                // This shows the view-all button and more row as well. bindEpisodes may hide them
                // again right after.
                true -> {
                    hideableViews.forEach {
                        it.setVisible()
                    }
                    episodeCountText.text = bookPageFragment.resources.getQuantityString(PluralIds.podcast_episode_count, episodeCount, episodeCount)
                }

                false -> hideableViews.forEach { it.hide() }
            }
        }
    }

    private fun onViewAllClicked(view: View) {
        Scranalytics.logEvent2(
            "BOOK_PAGE_VIEW_ALL_EPISODES_TAPPED",
            SolvirelAnalytics.BookPageAnalytics.buildCollectionParams(
                bookPageFragment.document,
                bookPageFragment.viewId,
                bookPageFragment.referrer,
            ),
        )
        bookPageFragment.openEpisodeList(bookPageFragment.document)
    }

    fun bindEpisodes(podcastEpisodes: List<Document>) {
        updateVisibility(podcastEpisodes.any())
        // take keeps the first three in list order and returns the whole list when it is shorter.
        val limitedEpisodes =
            podcastEpisodes
                .take(3) // the largest number of document to show in body even we have more then 3 episodes.
        episodeList.apply {
            // A new adapter and layout manager are set on every bind.
            val podcastEpisodeAdapter = NavigationRouter(bookPageFragment, limitedEpisodes)
            val podcastEpisodeListLayoutManager = LinearLayoutManager(bookPageFragment.activity)
            podcastEpisodeListLayoutManager.orientation = LinearLayoutManager.VERTICAL

            adapter = podcastEpisodeAdapter
            // The count check keeps rebinds from stacking extra dividers on the same RecyclerView.
            if (itemDecorationCount == 0) addItemDecoration(
                DividerDecoration(
                    context,
                    DrawableRes.list_divider,
                    null,
                ),
            )
            layoutManager = podcastEpisodeListLayoutManager
        }

        // After take(3) this is true only for exactly three episodes. Five episodes show the
        // button, two hide it and the more row, and exactly three still show it.
        if (limitedEpisodes.size >= 3) {
            viewAllButton.setVisible()
            viewAllButton.setOnClickListener { onViewAllClicked(it) }
        } else {
            viewAllButton.hide()
            moreRow.hide()
        }
        // OR-ing the underline bit leaves the flags unchanged when they are set again on rebind.
        viewAllButton.paintFlags = viewAllButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }
}
