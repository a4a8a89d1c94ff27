/*
 * A crosslink tap goes to the remote navigation use case that DocumentAction injects. It targets
 * this document's book page destination, with the book page as referrer, and then tells the
 * listener. The action is always built with isFromReader false.
 */
package app.bookpage.action

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.di3.ServiceLocator
import app.discovery.events.RemoteNavigation
import app.model.Referrer
import app.reactive.SessionObservable
import app.resources.AppResourceIds
import com.solvirel.api.models.Document
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.launch

/** Opens this document's book page in the sister app, where it can be read. */
class BrandCrosslinkAction(
    activity: FragmentActivity,
    document: Document,
    listener: Listener?
) : DocumentAction(activity, document, false, listener) {

    init {
        // The cast to DocumentAction has the injector fill remoteNavigation, which is declared
        // there.
        ServiceLocator.get().inject(this as DocumentAction)
    }

    override fun getTitle4(): SessionObservable<*> = getTextOf(AppResourceIds.crosslinkDocumentsTitle)

    override fun execute() {
        activity.lifecycleScope.launch {
            remoteNavigation.launch(
                RemoteNavigation.RemoteNavigationInput(
                    NavigationDestinations.BookPage(document.serverId, false, false, "book_page"),
                    Referrer.BOOK_PAGE
                )
            )
        }
        // The listener is told without waiting for the navigation coroutine to finish.
        notifyListener()
    }
}
