/*
 * Resets the form fields that a reset-form action targets. The fields are resolved asynchronously
 * from the document view's current document. On the main thread they are passed, together with the
 * action's exclude flag, to that document's form provider, and failures are logged.
 */
package com.pspdfkit.internal.annotations.actions.executors

import com.pspdfkit.annotations.actions.ActionSender
import com.pspdfkit.annotations.actions.ResetFormAction
import com.pspdfkit.forms.FormField
import com.pspdfkit.internal.model.InternalPdfDocument
import com.pspdfkit.internal.views.document.DocumentView
import com.pspdfkit.utils.PdfLog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer

/**
 * Executor for [ResetFormAction]. Executes the action by waiting for linked form elements, then resetting them.
 */
internal class ResetFormActionExecutor(private val documentView: DocumentView) :
    ActionExecutor<ResetFormAction> {
    override fun executeAction(action: ResetFormAction, actionSender: ActionSender?): Boolean {
        val document = documentView.document
        if (document != null) {
            action.getTargetFormFieldsAsync(document)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ResetFormResultHandler(document, action),
                    ResetFormErrorHandler
                )
            // True is returned right after subscribing, so it does not mean the fields were reset.
            // Without a document, nothing is subscribed and the result is false.
            return true
        }
        return false
    }

    /**
     * Holds the document and action captured at call time, so the reset goes to that document even
     * if the view's document changes before the fields arrive.
     */
    private class ResetFormResultHandler(
        private val document: InternalPdfDocument,
        private val action: ResetFormAction
    ) : Consumer<List<FormField>> {
        override fun accept(formFields: List<FormField>) {
            resetForm(formFields)
        }

        private fun resetForm(formFields: List<FormField>) {
            document.formProvider.resetFormFields(formFields, action.shouldExcludeFormFields())
        }
    }

    /**
     * Logs errors from the field lookup, with the throwable, under TAG.
     */
    private object ResetFormErrorHandler : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            logError(throwable)
        }

        fun logError(throwable: Throwable) {
            PdfLog.e(TAG, throwable, "Error while resetting form fields.")
        }

        const val TAG = "PSPDF.ResetFormActExec"
    }
}
