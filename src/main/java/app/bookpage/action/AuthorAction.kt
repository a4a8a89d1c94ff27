/*
 * Each Subscribe tap opens the account flow for this document from the book page. It reuses the
 * account flow navigation that BookAction declares, but it checks no download rules and passes no
 * paywall trigger.
 */
package app.bookpage.action

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.di3.ServiceLocator
import app.document.state.AccountFlowNavigation.AccountFlowLaunch
import app.model.ScreenName
import app.reactive.SessionObservable
import app.resources.AppResourceIds
import com.solvirel.api.models.Document
import kotlinx.coroutines.launch

/** The book page's Subscribe button: opens the account flow for this document. */
class AuthorAction(
    activity: FragmentActivity,
    document: Document,
    isFromReader: Boolean,
    listener: Listener?
) : BookAction(activity, document, isFromReader, listener) {

    init {
        // Casting to BookAction has the injector fill accountFlowNavigation, the field declared
        // there.
        ServiceLocator.get().inject(this as BookAction)
    }

    override fun getTitle4(): SessionObservable<*> = getTextOf(AppResourceIds.actionNonSubscriberWithoutTrials)

    override fun execute() {
        // The launch is not awaited, so notifyListener runs as soon as the flow has been started.
        activity.lifecycleScope.launch {
            accountFlowNavigation.launch(AccountFlowLaunch.FromDocument(document.serverId, ScreenName.BOOKPAGE))
        }
        notifyListener()
    }
}
