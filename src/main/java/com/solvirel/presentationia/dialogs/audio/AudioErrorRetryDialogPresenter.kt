/*
 * Offers a retry after an audio error. Closing the dialog starts a new audio session from the
 * document id, referrer, optional start offset and autoplay flag in the dialog arguments. The
 * secondary action asks navigation to go back in history on the main dispatcher.
 */
package com.solvirel.presentationia.dialogs.audio

import android.content.res.Resources
import app.resources.AppResourceIds
import app.di3.ServiceLocator
import app.discovery.events.NavigationHandler
import app.model.DialogArgument
import app.viewer.events.AutoplayEvents
import com.solvirel.domain.entities.NavigationDestinations
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import component.compose.DialogButtonStyle
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AudioErrorRetryDialogPresenter(contextProvider: SolvirelDialogPresenter.ContextProvider) :
    SolvirelDialogPresenter.ComposeComponent(contextProvider) {

    @Inject
    lateinit var caseToStartNewAudioSession: AutoplayEvents
    @Inject
    lateinit var caseToNavigateSimpleDestination: NavigationHandler
    @Inject
    public override lateinit var resources: Resources

    init {
        ServiceLocator.get().inject(this)
    }

    override val isCompact: Boolean get() = false
    override val buttonStyle: DialogButtonStyle get() = DialogButtonStyle.CTA
    override val tertiaryButtonText: String get() {
        return resources.getString(AppResourceIds.dialog_negative_button)
    }

    override fun onDialogClosed() {
        scope.launch {
            // The arguments and the referrer are required here; if either is absent the !! throws
            // inside the coroutine, and a missing id reads as 0.
            val id = arguments!!.getInt(DialogArgument.DOC_ID.value)
            val referrer = arguments!!.getString(DialogArgument.REFERRER.value)!!
            // The key check keeps an absent offset as null rather than getInt's default 0.
            val offset = arguments?.takeIf { it.containsKey(DialogArgument.START_OFFSET.value) }
                ?.getInt(DialogArgument.START_OFFSET.value)
            // An absent flag reads as false, so no autoplay.
            val shouldAutoplay = arguments!!.getBoolean(DialogArgument.SHOULD_AUTOPLAY.value)

            caseToStartNewAudioSession.launch(AutoplayEvents.AutoplayInput(id, referrer, offset, shouldAutoplay))
        }
    }

    override fun onSecondaryAction() {
        scope.launch {
            caseToNavigateSimpleDestination
                .launch(NavigationDestinations.ReturnBackInHistory, Dispatchers.Main)
        }
    }
}
