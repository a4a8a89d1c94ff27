package app.bookpage.action

import androidx.fragment.app.FragmentActivity
import app.discovery.events.RemoteNavigation
import com.solvirel.api.models.Document
import javax.inject.Inject

/** A book page action that navigates elsewhere (another screen or the sister app). */
abstract class DocumentAction(
    activity: FragmentActivity,
    document: Document,
    isFromReader: Boolean,
    listener: Listener?
) : BookPageAction(activity, document, isFromReader, listener) {

    @Inject
    lateinit var remoteNavigation: RemoteNavigation
}
