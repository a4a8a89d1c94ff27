/*
 * The episodes tap is passed straight to the book page fragment, and then the listener is told.
 * Both calls run synchronously, in that order.
 */
package app.bookpage.action

import androidx.fragment.app.FragmentActivity
import app.reactive.SessionObservable
import app.resources.AppResourceIds
import com.solvirel.api.models.Document
import com.solvirel.app.bookpage.BookPageFragment

/** Shows all episodes of the podcast this page belongs to. */
class PodcastSeriesDetailAction(
    activity: FragmentActivity,
    document: Document,
    private val callback: BookPageFragment,
    listener: Listener?
) : BookPageAction(activity, document, false, listener) {

    override fun getTitle4(): SessionObservable<*> = getTextOf(AppResourceIds.label_podcast_episodes)

    override fun execute() {
        callback.onEpisodesTapped()
        notifyListener()
    }
}
