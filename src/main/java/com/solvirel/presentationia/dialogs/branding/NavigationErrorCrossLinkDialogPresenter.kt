/*
 * Shows an alert dialog for a navigation destination the app cannot handle and, once it is closed,
 * sends the user onward through the injected remote-navigation case. The init block injects the
 * logger and navigation case through the service locator. ensureDialogContent reads the
 * destination from the dialog arguments into a field, and onDialogClosed reads that field later.
 * The content step must therefore run first, or the home-tab fallback is used instead of the
 * requested destination. Title and button texts are read once at construction and are null when no
 * activity is available.
 */
package com.solvirel.presentationia.dialogs.branding

import com.solvirel.domain.entities.NavigationDestinations
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import app.discovery.events.RemoteNavigation
import app.di3.ServiceLocator
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import logging.Logger
import app.model.DialogArgument
import app.model.Referrer
import app.model.TabDestination
import app.resources.AppResourceIds

class NavigationErrorCrossLinkDialogPresenter(contextProvider : SolvirelDialogPresenter.ContextProvider) : SolvirelDialogPresenter.AlertDialog(
    contextProvider
) {
    
    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var caseToNavigateRemoteDestination: RemoteNavigation

    /**
     * Written by ensureDialogContent and read by onDialogClosed. It stays null when the arguments
     * are missing or hold a value that is not a NavigationDestinations.
     */
    private var destination : NavigationDestinations? = null

    override val titleText: String? = contextProvider.activity?.getString(AppResourceIds.navigation_error_title)

    override val bodyText: String? = contextProvider.activity?.getString(
        AppResourceIds.navigation_error_message
    )

    override val positiveButtonText: String? = contextProvider.activity?.getString(
        AppResourceIds.navigation_error_positive_button
    )

    override val tertiaryButtonText: String? = contextProvider.activity?.getString(
        AppResourceIds.navigation_error_tertiary_button
    )

    init {
        ServiceLocator.get().injectNavigationErrorCrossLinkDialog(this)
    }

    override suspend fun ensureDialogContent(): CompletableDeferred<Boolean> {
        // The safe cast turns a missing argument, or one of another type, into null instead of
        // throwing.
        destination =
            arguments?.getSerializable(DialogArgument.LAUNCH_DESTINATION.value) as? NavigationDestinations

        logger.log(
            "NavigationErrorCrossLinkDialogPresenter",
            "Attempted navigation to unsupported app destination: $destination."
        )

        // Completed at once with whether a destination was found, so a null destination gives
        // false.
        return CompletableDeferred(destination != null)
    }

    override fun onDialogClosed() {
        // The navigation runs in a coroutine on the presenter's scope, so it happens after this
        // method returns and not inside the close call.
        scope.launch {
            caseToNavigateRemoteDestination.launch(
                RemoteNavigation.RemoteNavigationInput(
                    // Without a destination, fall back to the home tab showing everything
                    remoteDestination = destination ?: NavigationDestinations.Home(
                        TabDestination.HomeTab(TabDestination.HomeTab.SearchFilter.EVERYTHING)
                    ),
                    referrer = Referrer.NAVIGATION_ERROR
                )
            )
        }
    }

    companion object {
        const val BUTTON_LIMIT = 8
    }
}
