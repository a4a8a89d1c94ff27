/*
 * Shows a success dialog after a free conversion. All texts are resolved once at construction,
 * with the body embedding the trial end as a short date, and hiding the dialog clears the
 * freeConverted flag that isFreeConverted reports.
 */
package com.solvirel.presentationia.dialogs.home

import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import app.resources.AppResourceIds
import app.util4.DateFormatter

class FreeConvertPmpSuccessDialogPresenter(
    contextProvider: SolvirelDialogPresenter.ContextProvider
) : SolvirelDialogPresenter.Default(contextProvider) {

    override val titleText: String? = contextProvider.activity?.getString(AppResourceIds.free_convert_success_title)
    /**
     * This runs during construction, so it formats trialEndMillis as it is at that moment; later
     * changes do not update the shown text.
     */
    override val bodyText: String? = buildMessage()
    override val positiveButtonText: String? = contextProvider.activity?.getString(AppResourceIds.free_convert_success_button)

    override fun onHide() {
        freeConverted = false
    }

    private fun buildMessage(): String? {
        return contextProvider.activity?.getString(
            AppResourceIds.free_convert_success_message,
            DateFormatter().formatShortDate(trialEndMillis)
        )
    }

    companion object {
        private var trialEndMillis: Long = 0
        private var freeConverted = false
        fun isFreeConverted() = freeConverted
    }
}
