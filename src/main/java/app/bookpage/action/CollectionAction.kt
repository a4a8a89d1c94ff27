/*
 * Each Unlock tap launches the unlock contract for this document, with the book page as source
 * page and Reload as its only follow-up action, and then tells the listener. The work runs in the
 * activity's lifecycle scope, so it stops if the activity is destroyed.
 */
package app.bookpage.action

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.di3.ServiceLocator
import app.document.state.UnlockDocumentContract
import app.reactive.SessionObservable
import app.resources.AppResourceIds
import com.solvirel.api.models.Document
import javax.inject.Inject
import kotlinx.coroutines.launch

/** The book page's Unlock button: spends an unlock on this document, after asking. */
class CollectionAction(
    activity: FragmentActivity,
    document: Document,
    listener: Listener?
) : BookPageAction(activity, document, false, listener) {

    /**
     * It is read only in execute, after init has injected it, and it would throw if injection had
     * not filled it.
     */
    @Inject
    lateinit var unlockDocumentContract: UnlockDocumentContract

    init {
        ServiceLocator.get().inject(this)
    }

    override fun getTitle4(): SessionObservable<*> = getTextOf(AppResourceIds.actionUnlockPlusTitle)

    override fun execute() {
        activity.lifecycleScope.launch {
            unlockDocumentContract.launch(
                UnlockDocumentContract.State.ForDocumentState(
                    document.serverId,
                    UnlockDocumentContract.SourcePage.BOOKPAGE,
                    true,
                    listOf(UnlockDocumentContract.UnlockAction.Reload)
                )
            )
        }
        // notifyListener does not wait for the unlock contract, so it runs before any outcome is
        // known.
        notifyListener()
    }
}
