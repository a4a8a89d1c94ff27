/*
 * Supplies the text, button style and actions for a dialog about restarting an audio preview.
 * Dependencies are injected first, and the texts are then read from resources once, during
 * construction. The secondary action dismisses the dialog and asks PlayerController to restart the
 * preview for docId. Closing the dialog navigates to ReturnBackUpSiteMap. Both calls run as
 * coroutines in the inherited scope.
 */
package com.solvirel.presentationia.dialogs.audio

import android.content.res.Resources
import com.solvirel.domain.entities.NavigationDestinations
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import component.compose.DialogButtonStyle
import app.di3.ServiceLocator
import kotlinx.coroutines.launch
import javax.inject.Inject
import app.discovery.events.NavigationHandler
import app.reader.events.PlayerController
import app.resources.AppResourceIds

class AudioRestartPreviewDialogPresenter(
    contextProvider: SolvirelDialogPresenter.ContextProvider
) : SolvirelDialogPresenter.ComposeComponent(contextProvider) {

    /**
     * This must stay above the text properties, because Kotlin runs init blocks and property
     * initializers in declaration order. The texts read resources, so it has to be injected before
     * they are initialized, or the lateinit access fails.
     */
    init {
        ServiceLocator.get().inject(this)
    }

    @Inject
    public override lateinit var resources: Resources
    @Inject
    lateinit var caseToRestartPreview: PlayerController
    @Inject
    lateinit var caseToNavigateSimpleDestination: NavigationHandler

    override val titleText: String = resources.getString(AppResourceIds.audioRestartPreviewTitle)
    override val isCompact: Boolean = false
    override val bodyText: String = resources.getString(AppResourceIds.audioRestartPreviewBody)
    override val positiveButtonText: String = resources.getString(AppResourceIds.audioRestartPreviewPositiveButton)
    override val tertiaryButtonText: String = resources.getString(AppResourceIds.audioRestartPreviewTertiaryButton)
    override val buttonStyle: DialogButtonStyle = DialogButtonStyle.CTA


    override fun onDialogClosed() {
        scope.launch {
            caseToNavigateSimpleDestination.navigate(NavigationDestinations.ReturnBackUpSiteMap())
        }
    }

    override fun onSecondaryAction() {
        fragmentManager?.dismiss()
        scope.launch {
            caseToRestartPreview.launch(PlayerController.ShowRestartPreviewDialogParams(docId))
        }
    }
}
