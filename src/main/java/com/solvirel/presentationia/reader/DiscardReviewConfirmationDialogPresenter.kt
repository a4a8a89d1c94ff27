/*
 * Asks the user to confirm discarding a review. ServiceLocator injects the navigation use case in
 * init. onDialogClosed navigates to ReturnBackUpSiteMap. onSecondaryAction only dismisses the
 * dialog.
 */
package com.solvirel.presentationia.reader

import app.discovery.events.NavigationHandler
import app.di3.ServiceLocator
import app.resources.AppResourceIds
import com.solvirel.domain.entities.NavigationDestinations
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Presentation layer for the discard review confirmation dialog
 */
class DiscardReviewConfirmationDialogPresenter constructor(
    contextProvider: SolvirelDialogPresenter.ContextProvider,
) : SolvirelDialogPresenter.Default(contextProvider) {

    /**
     * Set by the injection in init; onDialogClosed throws if this is still unset.
     */
    lateinit var caseToNavigateSimpleDestination: NavigationHandler

    override val bodyText: String?
        get() = message

    override val tertiaryButtonText: String?
        get() = cancelText

    override val titleText: String?
        get() = title

    override val positiveButtonText: String?
        get() = confirmText

    override val isCancellable: Boolean
        get() = dismissable

    /**
     * Never reassigned, so the dialog cannot be cancelled.
     */
    private var dismissable = false

    private var title = contextProvider.activity?.getString(AppResourceIds.discard_review_title)

    private val message = contextProvider.activity?.getString(AppResourceIds.discard_review_message)

    private val confirmText = contextProvider.activity?.getString(AppResourceIds.discard_review_positive)

    private val cancelText = contextProvider.activity?.getString(AppResourceIds.discard_review_tertiary)

    init {
        ServiceLocator.get().injectDiscardReviewConfirmationDialogPresenter(this)
    }

    override fun onDialogClosed() {
        // The scope is created per call and not tied to the dialog, so the awaited navigation
        // keeps running after the dialog is gone.
        CoroutineScope(Dispatchers.Unconfined).launch {
            val destination =
                NavigationDestinations.ReturnBackUpSiteMap()
            // Wait for the navigation started by the use case to finish
            caseToNavigateSimpleDestination.navigate(destination).await()
        }
    }

    override fun onSecondaryAction() {
        // Does nothing when no fragment manager is attached.
        fragmentManager?.dismiss()
    }
}
