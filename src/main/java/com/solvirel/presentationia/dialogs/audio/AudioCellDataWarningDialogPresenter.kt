/*
 * Shows the cellular data warning dialog, with texts read from the injected resources on each
 * access. Every close reports a CELL_DATA_WARNING error input with the document id and the
 * referrer and start offset from the dialog arguments. The secondary action dismisses the dialog
 * and then asks navigation to go back in history.
 */
package com.solvirel.presentationia.dialogs.audio

import android.content.res.Resources
import app.resources.AppResourceIds
import app.di3.ServiceLocator
import app.discovery.events.NavigationHandler
import app.model.ConnectivityWarningType
import app.model.DialogArgument
import app.viewer.events.ErrorEvents
import com.solvirel.domain.entities.NavigationDestinations
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import component.compose.DialogButtonStyle
import javax.inject.Inject
import kotlinx.coroutines.launch

class AudioCellDataWarningDialogPresenter(contextProvider: SolvirelDialogPresenter.ContextProvider) :
    SolvirelDialogPresenter.ComposeComponent(contextProvider) {

    @Inject
    lateinit var caseToNavigateSimpleDestination: NavigationHandler
    @Inject
    lateinit var caseToSuppressAudioErrorDialog: ErrorEvents
    @Inject
    public override lateinit var resources: Resources

    /**
     * Returned as mainText.
     */
    private val warningKey: String = "CELL_DATA_WARNING"

    /**
     * isCompact mirrors this flag, which starts false.
     */
    private var suppressed = false

    init {
        ServiceLocator.get().inject(this)
    }

    override val isCompact: Boolean get() = suppressed
    override val buttonStyle: DialogButtonStyle get() = DialogButtonStyle.CTA
    override val mainText: String get() = warningKey

    override val positiveButtonText: String get() {
        return resources.getString(AppResourceIds.cell_data_warning_positive_button)
    }

    override val bodyText: String get() {
        return resources.getString(AppResourceIds.cell_data_warning_message)
    }

    override val tertiaryButtonText: String get() {
        return resources.getString(AppResourceIds.dialog_negative_button)
    }

    override val titleText: String get() {
        return resources.getString(AppResourceIds.cell_data_warning_title)
    }

    override fun onDialogClosed() {
        // Sent on every close; docId is read when the coroutine runs, not when
        // the dialog closes.
        scope.launch {
            val connectivityWarningType = ConnectivityWarningType.CELL_DATA_WARNING
            // A missing referrer becomes an empty string; with no arguments bundle the offset is
            // null, but a bundle without the offset key gives Bundle.getInt's default 0.
            caseToSuppressAudioErrorDialog.launch(
                ErrorEvents.ErrorInput(
                    connectivityWarningType,
                    docId,
                    arguments?.getString(DialogArgument.REFERRER.value) ?: "",
                    arguments?.getInt(DialogArgument.START_OFFSET.value)
                )
            )
        }
    }

    override fun onSecondaryAction() {
        // Dismissal happens right away, before the navigation coroutine is launched.
        fragmentManager?.dismiss()
        scope.launch {
            caseToNavigateSimpleDestination.launch(NavigationDestinations.ReturnBackInHistory)
        }
    }
}
