/*
 * Shows a confirmation dialog before a subscription purchase, choosing its content by asking a
 * PlanContract which kind of confirmation applies. The three injected collaborators are filled by
 * ServiceLocator in init. ensureDialogContent must run first, because it sets the four texts and
 * also stores purchaseData, which every button handler reads. Each non-Empty result produces its
 * own title, two button labels and message, while an Empty result returns false and leaves
 * purchaseData unset. Dismissing or taking the secondary action reports to PurchaseDismissal with
 * DISMISS or CANCEL, and closing the dialog hands the stored data on to PurchaseFlow.
 */
package com.solvirel.presentationia.dialogs.account

import billing.purchase.PlanContract
import billing.purchase.PurchaseDismissal
import billing.purchase.PurchaseFlow
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import app.di3.ServiceLocator
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import app.model.SubscriptionPurchaseConfirmationDialogData
import app.model.SubscriptionScreen2
import resources.R

class SubscriptionPurchaseConfirmationDialogPresenter(
    contextProvider: SolvirelDialogPresenter.ContextProvider
) : SolvirelDialogPresenter.Default(contextProvider) {

    /**
     * These texts back the getters below. They stay null until ensureDialogContent sets them, and
     * remain null if no activity is available when it runs.
     */
    private var title: String? = null
    private var message: String? = null
    private var positiveButtonTextValue: String? = null
    private var negativeButtonText: String? = null

    @Inject
    lateinit var ixveTraSubscriptionPurchaseConfirmationDialog: PlanContract

    @Inject
    lateinit var caseOnDismissSubscriptionPurchaseConfirmationDialog: PurchaseDismissal

    @Inject
    lateinit var caseToNavigateSubscribe: PurchaseFlow

    /**
     * Only a non-Empty result in ensureDialogContent assigns this, and reading an unassigned
     * lateinit throws.
     */
    private lateinit var purchaseData: SubscriptionPurchaseConfirmationDialogData

    /**
     * Injection runs in the constructor so the lateinit collaborators are ready before
     * ensureDialogContent or any handler uses them.
     */
    init {
        ServiceLocator.get().inject(this)
    }

    override val titleText get() = title
    override val bodyText get() = message
    /**
     * The label stored through setNegativeButtonText is shown as the positive button, and the
     * label from setPositiveButtonText fills the tertiary button.
     */
    override val positiveButtonText get() = negativeButtonText
    override val tertiaryButtonText get() = positiveButtonTextValue

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setMessage(message: String?) {
        this.message = message
    }

    fun setNegativeButtonText(text: String?) {
        this.negativeButtonText = text
    }

    fun setPositiveButtonText(text: String?) {
        this.positiveButtonTextValue = text
    }

    override suspend fun ensureDialogContent(): Deferred<Boolean> {
        // The subclass of the returned result picks the branch below and carries the plan name and
        // purchase details that branch uses.
        val result = ixveTraSubscriptionPurchaseConfirmationDialog.launch(Unit)

        return when(result) {
            is PlanContract.ConfirmationResult.PlusDocumentConfirmation -> {
                setTitle(contextProvider.activity?.getString(R.string.subscription_confirmation_plus_title))
                setNegativeButtonText(contextProvider.activity?.getString(R.string.subscription_confirmation_plus_action))
                setPositiveButtonText(contextProvider.activity?.getString(R.string.subscription_confirmation_secondary_button))
                // planName fills two format arguments of the same string.
                setMessage(contextProvider.activity?.getString(R.string.subscription_confirmation_plus_message, result.planName, result.planName))

                // Keeps the result's purchase details so the button handlers can report or
                // continue the purchase once the dialog is shown.
                purchaseData = SubscriptionPurchaseConfirmationDialogData(
                    result.flowData,
                    result.source,
                    result.referringDocId,
                    result.productHandle
                )
                // The deferred is already completed, so the content is ready at once, and true
                // means the dialog has something to show.
                CompletableDeferred(true)
            }
            is PlanContract.ConfirmationResult.TrialDowngradeConfirmation -> {
                setTitle(contextProvider.activity?.getString(R.string.subscription_confirmation_downgrade_title))
                setNegativeButtonText(contextProvider.activity?.getString(R.string.subscription_confirmation_downgrade_action))
                setPositiveButtonText(contextProvider.activity?.getString(R.string.subscription_confirmation_downgrade_secondary_button))
                // unlocksLost serves as both the plural quantity and a format argument, so a value
                // of 1 selects the singular form and is also printed as 1.
                setMessage(contextProvider.activity?.resources?.
                    getQuantityString(R.plurals.subscription_confirmation_downgrade_message, result.unlocksLost, result.planName, result.unlocksLost))

                purchaseData = SubscriptionPurchaseConfirmationDialogData(
                    result.flowData,
                    result.source,
                    result.referringDocId,
                    result.productHandle
                )
                CompletableDeferred(true)
            }
            is PlanContract.ConfirmationResult.GarleRoConfirmation -> {
                setTitle(contextProvider.activity?.getString(R.string.subscription_confirmation_transition_title))
                setNegativeButtonText(contextProvider.activity?.getString(R.string.subscription_confirmation_transition_action))
                setPositiveButtonText(contextProvider.activity?.getString(R.string.subscription_confirmation_secondary_button))
                // The message quotes the button label set just above
                setMessage(
                    contextProvider.activity?.resources?.getString(
                        R.string.subscription_confirmation_transition_message,
                        positiveButtonTextValue,
                        result.planName
                    )
                )

                purchaseData = SubscriptionPurchaseConfirmationDialogData(
                    result.flowData,
                    result.source,
                    result.referringDocId,
                    result.productHandle
                )
                CompletableDeferred(true)
            }
            is PlanContract.ConfirmationResult.Empty -> CompletableDeferred(false)
        }
    }

    override fun onCancelled() {
        // Both dismissal handlers send the same product handle and referring document id and
        // differ only in DismissType: DISMISS here, CANCEL for the secondary action.
        scope.launch {
            val productHandle = purchaseData.productHandle
            val referringDocId = purchaseData.referringDocId
            caseOnDismissSubscriptionPurchaseConfirmationDialog.launch(
                PurchaseDismissal.DismissInput(
                    productHandle,
                    referringDocId,
                    PurchaseDismissal.DismissType.DISMISS)
            )
        }
    }

    override fun onSecondaryAction() {
        scope.launch {
            val productHandle = purchaseData.productHandle
            val referringDocId = purchaseData.referringDocId
            caseOnDismissSubscriptionPurchaseConfirmationDialog.launch(
                PurchaseDismissal.DismissInput(
                    productHandle,
                    referringDocId,
                    PurchaseDismissal.DismissType.CANCEL)
            )
        }
    }

    override fun onDialogClosed() {
        // Continues into the purchase flow with every stored field and names this dialog as the
        // originating screen, while the false flag is passed unchanged.
        scope.launch {
            caseToNavigateSubscribe.launch(
                PurchaseFlow.FlowInput(
                    purchaseData.flowData,
                    purchaseData.source,
                    purchaseData.referringDocId,
                    purchaseData.productHandle,
                    false,
                    SubscriptionScreen2.SUBSCRIPTION_CONFIRMATION_DIALOG
                )
            )
        }
    }
}
