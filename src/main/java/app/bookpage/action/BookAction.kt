package app.bookpage.action

import androidx.fragment.app.FragmentActivity
import app.document.state.AccountFlowNavigation
import com.solvirel.api.models.Document
import javax.inject.Inject

/** A book page action that leads into the account flow (sign up, subscribe). */
abstract class BookAction(
    activity: FragmentActivity,
    document: Document,
    isFromReader: Boolean,
    listener: Listener?
) : BookPageAction(activity, document, isFromReader, listener) {

    @Inject
    lateinit var accountFlowNavigation: AccountFlowNavigation
}
