/*
 * Forwards a rendition action to the media player of the page that holds its screen annotation.
 * The annotation is looked up asynchronously in the document view's current document. The page
 * view and its player are resolved on the main thread once the annotation arrives, and lookup
 * errors are logged.
 */
package com.pspdfkit.internal.annotations.actions.executors

import com.pspdfkit.annotations.ScreenAnnotation
import com.pspdfkit.annotations.actions.ActionSender
import com.pspdfkit.annotations.actions.RenditionAction
import com.pspdfkit.internal.model.InternalPdfDocument
import com.pspdfkit.internal.views.document.DocumentView
import com.pspdfkit.internal.views.page.PageView
import com.pspdfkit.utils.PdfLog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer

/**
 * Executor for [RenditionAction]. Executes the action by waiting for a screen annotation and passing the action to the embedded view.
 */
internal class RenditionActionExecutor(private val documentView: DocumentView) :
    ActionExecutor<RenditionAction> {
    override fun executeAction(action: RenditionAction, actionSender: ActionSender?): Boolean {
        val document: InternalPdfDocument? = documentView.document
        if (document != null) {
            action.getScreenAnnotationAsync(document)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ annotation: ScreenAnnotation ->
                    val pageView: PageView? = documentView.getPageViewForPage(annotation.pageIndex)
                    // If the page has no page view, or the page view has no media player, the
                    // action is dropped without a log entry.
                    if (pageView != null) {
                        val mediaPlayer = pageView.mediaPlayer
                        if (mediaPlayer != null) {
                            mediaPlayer.handleRenditionAction(action)
                        }
                    }
                }, RenditionActExecErrorHandler)
            // Returns true once the lookup has been started, before the player receives anything.
            return true
        }
        return false
    }

    /**
     * Logs every lookup error with the same fixed message under TAG.
     */
    private object RenditionActExecErrorHandler : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            logError(throwable)
        }

        fun logError(throwable: Throwable) {
            PdfLog.e(
                TAG,
                "Trying to execute RenditionAction not pointing to any Screen annotation."
            )
        }

        const val TAG = "PSPDF.RenditionActExec"
    }
}
