/*
 * Shows or hides the annotations that a hide action targets. It loads them asynchronously from the
 * document view's current document, rewrites their flags on the main thread, and then notifies the
 * view once for the whole list. Errors while loading are only logged.
 */
package com.pspdfkit.internal.annotations.actions.executors

import android.annotation.SuppressLint
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.AnnotationFlags
import com.pspdfkit.annotations.actions.ActionSender
import com.pspdfkit.annotations.actions.HideAction
import com.pspdfkit.internal.model.InternalPdfDocument
import com.pspdfkit.internal.views.document.DocumentView
import com.pspdfkit.utils.PdfLog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer

/**
 * Executor for [HideAction]. Executes the action by waiting for linked annotations, then showing or hiding them.
 */
internal class HideActionExecutor(private val documentView: DocumentView) :
    ActionExecutor<HideAction> {
    /**
     * The Disposable returned by subscribe is not kept, so this work cannot be cancelled from
     * here.
     */
    @SuppressLint("CheckResult")
    override fun executeAction(action: HideAction, actionSender: ActionSender?): Boolean {
        val document: InternalPdfDocument? = documentView.document
        if (document != null) {
            action.getAnnotationsAsync(document)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ annotations: List<Annotation> ->
                    for (annotation in annotations) {
                        val flags = annotation.flags
                        // INVISIBLE and NOVIEW are cleared in both cases, so afterwards only
                        // HIDDEN decides whether the annotation is shown.
                        flags.remove(AnnotationFlags.INVISIBLE)
                        flags.remove(AnnotationFlags.NOVIEW)
                        if (action.shouldHide()) {
                            flags.add(AnnotationFlags.HIDDEN)
                        } else {
                            flags.remove(AnnotationFlags.HIDDEN)
                        }
                        // The changed flag set is written back to the annotation with setFlags.
                        annotation.setFlags(flags)
                    }

                    documentView.notifyAnnotationsChanged(annotations)
                }, HideErrorHandler)
            // True only means that loading has started, not that any annotation changed. Without a
            // document, the result is false.
            return true
        }
        return false
    }

    private object HideErrorHandler : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            PdfLog.e(TAG, throwable, "Error while executing hide action.")
        }

        const val TAG = "PSPDF.HideActionExec"
    }
}
