/*
 * Turns omni menu choices into calls on a ViewerCallbacks view and records the taps for analytics.
 * Most actions first call onClosed on the view, then the view callback for the action, then log a
 * tapped event with the matching menu item; showDocumentInfo and dismissMenu only forward to the
 * view and log nothing.
 */
package app.viewer

import app.analytics.SolvirelAnalytics.OmniMenuAnalytics
import app.analytics.SolvirelAnalytics.OmniMenuAnalytics.OmniMenuItem as OmniMenuAction
import com.solvirel.app.scranalytics.AnalyticsParams
import com.solvirel.app.scranalytics.Scranalytics
import document.model.Document2

/**
 * Handles basic actions of the omni menu
 */
class DocumentMenuPresenter(private val view: ViewerCallbacks) {

    //
    // Analytics tracking.
    //
    private fun trackAction(action: OmniMenuAction) {
        OmniMenuAnalytics.logOmniMenuTapped(action)
    }


    fun showRelatedBooks(solvirelDocument: Document2) {
        view.onClosed()
        view.onBookmarkRequested(solvirelDocument)// the reader bookmarks the doc
        trackAction(OmniMenuAction.related_books)
    }

    fun showDocumentInfo(solvirelDocument: Document2) {
        this.view.showDocumentActions(solvirelDocument)
    }

    fun openBookmarks() {
        view.onClosed()
        view.onUrlChanged("omni_menu")// open bookmarks
        trackAction(OmniMenuAction.view_bookmarks)
    }


    fun dismissMenu() {
        this.view.onRefresh()
    }

    fun shareDocument(solvirelDocument: Document2) {
        view.onClosed()
        view.onDismissed()
        trackAction(OmniMenuAction.share)
        // Besides the menu tap, logs a share event whose doc id and isPodcastOrChapter flag are
        // both sent as strings, the flag under the is_book key.
        Scranalytics.logEvent2("SHARE_DOC_ACTION_ITEM_SELECTED",
                AnalyticsParams.createParams("doc_id", solvirelDocument.docId.toString(),
                        "is_book", solvirelDocument.isPodcastOrChapter.toString()))
    }

    fun openTableOfContents() {
        view.onClosed()
        view.showChapters("omni_menu")//open table of contents
        trackAction(OmniMenuAction.table_of_contents)
    }
}
