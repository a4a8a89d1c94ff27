/*
 * Supplies the titles, body, button label and close behavior of an alert dialog. Each text getter
 * tries three sources in turn: SimpleAlert content loaded by the base class, then a string from
 * the arguments bundle, then a string resource from the activity. On close, a close-behavior
 * argument is turned into a back-navigation destination for the injected NavigationHandler.
 */
package com.solvirel.presentationia.dialogs

import com.solvirel.domain.entities.NavigationDestinations
import component.compose.DialogButtonStyle
import app.di3.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.AlertState
import app.model.DialogArgument
import app.model.DialogField
import app.discovery.events.NavigationHandler
import resources.R

class AlertDialogPresenter(
    contextProvider: SolvirelDialogPresenter.ContextProvider,
) : SolvirelDialogPresenter.ComposeComponent(contextProvider) {

    init {
        // Runs after the base class init and fills caseToNavigateSimpleDestination, which
        // onDialogClosed reads; reading that lateinit field before injection throws
        // UninitializedPropertyAccessException.
        ServiceLocator.get().inject(this)
    }

    lateinit var caseToNavigateSimpleDestination: NavigationHandler

    override val buttonStyle: DialogButtonStyle = DialogButtonStyle.CTA

    override val isCompact: Boolean = false

    /**
     * Example: with no SimpleAlert content and a TITLE argument, the argument is used; with
     * neither and a null activity, the title is null.
     */
    override val titleText: String?
        get() = (content as? AlertState.SimpleAlert)?.titleCopy
            ?: arguments?.getString(DialogField.TITLE.value)
            ?: contextProvider.activity?.getString(R.string.done_msg)

    override val bodyText: String?
        get() = (content as? AlertState.SimpleAlert)?.bodyMessageCopy
            ?: arguments?.getString(DialogField.BODY.value)
            ?: contextProvider.activity?.getString(R.string.nan)

    override val positiveButtonText: String?
        get() = (content as? AlertState.SimpleAlert)?.confirmButtonText
            ?: arguments?.getString(DialogField.BUTTON.value)
            ?: contextProvider.activity?.getString(R.string.ok)

    override fun onDialogClosed() {
        // This coroutine runs in a new scope, not the presenter's scope, so cancelling scope does
        // not stop it.
        CoroutineScope(Dispatchers.Main).launch {
            val action = arguments?.getString(DialogArgument.DIALOG_CLOSE_BEHAVIOR.value) ?: return@launch
            // Only the exact strings BACK_IN_HISTORY and BACK_UP_SITE_MAP navigate; any other
            // value, like a missing argument, ends the coroutine without navigating.
            val destination = when (action) {
                "BACK_IN_HISTORY" -> NavigationDestinations.ReturnBackInHistory
                "BACK_UP_SITE_MAP" -> NavigationDestinations.ReturnBackUpSiteMap()
                else -> return@launch
            }
            caseToNavigateSimpleDestination.launch(destination, Dispatchers.Main)
        }
    }
}
