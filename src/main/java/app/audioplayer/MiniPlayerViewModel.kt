/*
 * Runs the mini player screen: it turns each PlayerCommand into a call on one of the injected
 * cases, and mirrors the audio state stream into a PreviewViewState held in a UiStateHolder. The
 * UI reads uiState and getSideEffects(). uiState keeps its default PreviewViewState until OnInit
 * starts observeAudioState. Each command starts its own coroutine through launchSafely, so
 * commands sent close together are not ordered against each other.
 */
package app.audioplayer

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.docaction.DocumentNavigator
import app.model.PlayerSurface
import app.model.ReaderEvent2
import app.reader.events.ReaderEventGroupE
import app.resources.AppResourceIds
import app.text.TextResolver
import app.viewer.events.EndAudioPlayerSessionCase
import app.viewer.events.PlaybackControls
import app.viewer.events.PlayerScreen
import app.viewmodel.EffectDispatcher
import app.viewmodel.UiStateHolder
import app.viewmodel.launchSafely
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import player.actions.PlayerCommand
import player.actions.PreviewViewState

class MiniPlayerViewModel internal constructor(
    private val resources: Resources,
    private val caseToNavigateToBookPage: DocumentNavigator,
    private val ixveTraAudioState: PlayerScreen,
    private val caseToEndAudioPlayerSession: EndAudioPlayerSessionCase,
    private val caseToTogglePlayPause: PlaybackControls,
    private val caseToNavigateEndOfPreview: ReaderEventGroupE,
) : ViewModel() {

    /**
     * Declared before uiState, because uiState reads it while the object is being constructed; if
     * it were declared after, store would not yet be set when stateIn runs.
     */
    private val store: UiStateHolder<PreviewViewState> =
        UiStateHolder(PreviewViewState())


    private val eventBus = EffectDispatcher()
    private val sideEffects = EffectDispatcher()

    /**
     * Built once at construction in viewModelScope, so its collection ends when the ViewModel is
     * cleared.
     */
    val uiState: StateFlow<PreviewViewState> = viewModelScope.stateIn()

    fun getSideEffects(): Flow<Any> = sideEffects.effectFlow

    /**
     * A member extension, so it can be called only from inside this class with a CoroutineScope
     * receiver; the conversion itself is delegated to the store's toStateFlow.
     */
    fun CoroutineScope.stateIn(): StateFlow<PreviewViewState> = with(store) { toStateFlow() }

    fun onEvent(event: PlayerCommand) {
        when (event) {
            is PlayerCommand.OnInit -> observeAudioState()
            is PlayerCommand.OpenPlayerCommand -> launchSafely {
                // go to reader screen
                caseToNavigateToBookPage.navigate(
                    DocumentNavigator.ReadTarget.ForCurrentDocument(
                        isDirectReading = true,
                        referrerContext = DocumentNavigator.ReferrerContext.MiniPlayer
                    ))
            }

            is PlayerCommand.StopAndCloseCommand -> launchSafely {
                // Sends the PlayerClosed event with the end-session request.
                caseToEndAudioPlayerSession.launch(
                    EndAudioPlayerSessionCase.EndSessionRequest(
                        event = ReaderEvent2.PlayerClosed
                    )
                )
            }

            is PlayerCommand.TogglePlayPauseCommand -> launchSafely {
                // PLAY_PAUSE is tagged with the miniplayer surface so the control knows it came
                // from this screen.
                caseToTogglePlayPause.launch(
                    PlaybackControls.ControlInput(
                        control = PlaybackControls.PlaybackControl.PLAY_PAUSE,
                        pageSource = PlayerSurface.miniplayer
                    )
                )
            }

            is PlayerCommand.OpenPreviewEndCommand -> launchSafely {
                caseToNavigateEndOfPreview.launch(Unit)
            }
        }
    }

    private fun observeAudioState() {
        launchSafely {
            // collectLatest cancels the block for the previous state when a new one arrives, which
            // can interrupt the pause launch below.
            ixveTraAudioState.launch(Unit).collectLatest { state ->
                val isEndOfPreview = state.reachedEndOfPreview && state.isPreview

                // The end-of-preview flag is true only when both flags hold:
                // reachedEndOfPreview=true with isPreview=false still shows the chapter title.
                updateState {
                    copy(
                        isInitialized = state.isPlayerInitialized,
                        isPlaying = state.turnPlayButtonIconToPause,
                        title = state.title,
                        chapterDisplayText = if (isEndOfPreview) {
                            resources.getString(AppResourceIds.endOfPreviewText)
                        } else {
                            // Chapter text is resolved against resources here, so the view state
                            // holds plain text.
                            TextResolver.resolveText( state.chapterTitle, resources)
                        },
                        sliderProgress = state.scrubberProgress,

                        isEndOfPreview = isEndOfPreview,
                    )
                }
                // Pause playback once the preview has run out
                if (isEndOfPreview) {
                    // Sends PAUSE rather than the toggle, so a player that is already paused stays
                    // paused. It is sent again on every later emission that is still at the end of
                    // the preview.
                    caseToTogglePlayPause.launch(
                        PlaybackControls.ControlInput(
                            control = PlaybackControls.PlaybackControl.PAUSE,
                            pageSource = PlayerSurface.miniplayer
                        )
                    )
                }

            }
        }
    }

    /**
     * Public entry into the store's reducer; every change to uiState passes through here.
     */
    fun updateState(reducer: PreviewViewState.() -> PreviewViewState) {
        this.store.updateState(reducer = reducer)
    }

}
