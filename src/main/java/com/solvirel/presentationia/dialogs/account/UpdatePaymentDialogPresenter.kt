/*
 * Shows an alert asking the user to update payment details, and when it closes, navigates to the
 * payment-update flow through the injected MethodEvents. All texts are read from the activity when
 * the presenter is built, so they are null if no activity is available at that point.
 */
package com.solvirel.presentationia.dialogs.account

import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import app.discovery.events.MethodEvents
import app.di3.ServiceLocator
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.DialogArgument
import resources.R

class UpdatePaymentDialogPresenter(
    contextProvider: SolvirelDialogPresenter.ContextProvider
) : SolvirelDialogPresenter.AlertDialog(contextProvider) {

    private val title = contextProvider.activity?.getString(R.string.update_payment_title)
    private val message = contextProvider.activity?.getString(R.string.update_payment_message)
    /**
     * This is a var because ensureDialogContent may replace it with the FAQ label, and it is shown
     * as the positive button.
     */
    private var neutralButtonText = contextProvider.activity?.getString(R.string.update_payment_button)
    private val positiveButtonTextValue = contextProvider.activity?.getString(R.string.update_payment_secondary_button)

    @Inject lateinit var caseToNavigateUpdatePaymentInfo: MethodEvents

    init {ServiceLocator.get().inject(this)}

    override val titleText get() = title
    override val bodyText get() = message
    override val positiveButtonText get() = neutralButtonText
    override val tertiaryButtonText get() = positiveButtonTextValue

    fun setNeutralButtonText(neutralButtonText: String?) {
        this.neutralButtonText = neutralButtonText
    }

    override suspend fun ensureDialogContent(): Deferred<Boolean> {
        // Only an explicit true switches the label, so missing arguments or a missing key leave
        // the default.
        if(arguments?.getBoolean(DialogArgument.SHOULD_GO_TO_FAQ.value) == true) {
            setNeutralButtonText(contextProvider.activity?.getString(R.string.update_payment_faq_button))
        }

        return super.ensureDialogContent()
    }

    override fun onDialogClosed() {
        // Each close creates a new main-thread scope for the launch rather than using the
        // presenter's own scope.
        CoroutineScope(Dispatchers.Main).launch {
            caseToNavigateUpdatePaymentInfo.launch(true)
        }
    }
}
