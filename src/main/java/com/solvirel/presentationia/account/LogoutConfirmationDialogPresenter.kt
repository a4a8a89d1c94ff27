package com.solvirel.presentationia.account

import app.checkout.Destination
import app.di3.ServiceLocator
import app.resources.AppResourceIds
import androidx.lifecycle.lifecycleScope
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import javax.inject.Inject
import kotlinx.coroutines.launch
import ui.coach

class LogoutConfirmationDialogPresenter(contextProvider: SolvirelDialogPresenter.ContextProvider): SolvirelDialogPresenter.Default(contextProvider) {
    /**
     * Each label is resolved once at construction, so if the provider has no activity then, the
     * label stays null for the dialog's lifetime.
     */
    private val titleTextValue: String? = contextProvider.activity?.getString(AppResourceIds.logoutDialogTitle)
    private var messageText: String? = contextProvider.activity?.getString(AppResourceIds.logoutDialogBody)
    private val negativeButtonText: String? = contextProvider.activity?.getString(AppResourceIds.logoutDialogPositiveButton)
    private val positiveButtonTextValue: String? = contextProvider.activity?.getString(AppResourceIds.dialogTertiaryButton)

    override val titleText: String? get() =
        titleTextValue

    override val bodyText: String? get() =
        messageText

    /**
     * Returns the text resolved from logoutDialogPositiveButton.
     */
    override val positiveButtonText: String? get() =
        negativeButtonText

    /**
     * Returns the text resolved from dialogTertiaryButton.
     */
    override val tertiaryButtonText: String? get() =
        positiveButtonTextValue

    override fun onDialogClosed() {
        // Runs in the activity's lifecycleScope, so the logout call is cancelled when that
        // lifecycle is destroyed; with no activity nothing runs.
        contextProvider.activity?.lifecycleScope?.launch {
            when (caseToLogout.launch(Destination.Mode.Standard)) {
                // A Slow result gets no follow-up.
                Destination.Speed.Slow -> {

                }
                // Only a Fast result calls coach with the logout result message, and only if an
                // activity is still present.
                Destination.Speed.Fast -> { contextProvider.activity?.coach(AppResourceIds.logoutResultMessage) }
            }
        }
    }

    @Inject
    lateinit var caseToLogout: Destination

    /**
     * Fills the lateinit caseToLogout; reading it before injection throws.
     */
    init {
        ServiceLocator.getComponent().inject(this)
    }
}
