/*
 * Adapts the given episode list to a RecyclerView, one row per episode. Rows are built in code as
 * PodcastEpisodeListUiItem views. Each bind fills the row with the episode's text, release date,
 * footnote and save icon, and points its click at the fragment's onDocumentClicked. The adapter
 * never changes the list itself.
 */
package app.bookpage.holders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.SolvirelAnalytics
import com.solvirel.api.models.Document
import com.solvirel.app.bookpage.BookPageFragment
import com.solvirel.app.ui.PodcastEpisodeListUiItem
import com.solvirel.app.ui.PodcastEpisodeViewHolder

/**
 * The book page's short list of a podcast's episodes ([PodcastEpisodesHolder]): one episode row
 * each, saved from its save icon; a tap opens the episode's book page.
 */
class NavigationRouter(
    private val fragment: BookPageFragment,
    private val episodes: List<Document>,
) : RecyclerView.Adapter<PodcastEpisodeViewHolder>() {

    override fun getItemCount(): Int = episodes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodcastEpisodeViewHolder {
        val row = PodcastEpisodeListUiItem(parent.context)
        // Rows built in code get explicit layout params: full list width, with the height wrapping
        // the content.
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return PodcastEpisodeViewHolder(row)
    }

    override fun onBindViewHolder(holder: PodcastEpisodeViewHolder, position: Int) {
        val episode = episodes[position]
        holder.item.apply {
            // A missing title, subtitle or date becomes an empty string, so a recycled row keeps
            // no text from its previous episode.
            episodeName = episode.title ?: ""
            podcastName = episode.secondarySubtitle ?: ""
            description = episode.description
            date = PodcastEpisodeListUiItem.formatReleaseDate(episode) ?: ""
            setFootnote(PodcastEpisodeListUiItem.footnoteFor(episode))
            saveIcon.setDocument(episode, SolvirelAnalytics.LibraryAnalytics.LibraryItemSource.bookpage_podcast_episode_list)
            // The click listener is replaced on every bind, so a recycled row opens its current
            // episode.
            setOnClickListener { fragment.onDocumentClicked(episode) }
        }
    }
}
