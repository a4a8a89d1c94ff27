/*
 * Forwards player UI requests to injected use cases, each inside a coroutine on viewModelScope so
 * the work stops when the ViewModel is cleared.
 */
package app.player2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.PlayerSurface
import app.viewer.events.PlaybackControls
import app.viewer.events.SeekToAudioPercentUseCase
import kotlinx.coroutines.launch

class PlayerViewModel(
    private val caseToTogglePlayPause: PlaybackControls,
    private val caseToSeekToAudioPercent: SeekToAudioPercentUseCase
) : ViewModel() {

    fun onPrimaryAction() = viewModelScope.launch { }
    fun onSecondaryAction() = viewModelScope.launch { }
    fun onTertiaryAction() = viewModelScope.launch { }

    fun togglePlayPause() =
        viewModelScope.launch {
            // The input is fixed: the PLAY_PAUSE control, tagged with the audio_player surface as
            // its source.
            caseToTogglePlayPause.launch(PlaybackControls.ControlInput(
                control = PlaybackControls.PlaybackControl.PLAY_PAUSE,
                pageSource = PlayerSurface.audio_player
            ))
        }

    fun onQuaternaryAction() = viewModelScope.launch { }

    /**
     * Returns the launched Job; percent reaches the use case as given, with no range check or
     * clamping here.
     */
    fun seekToAudioPercent(percent: Float) =
        viewModelScope.launch {
            caseToSeekToAudioPercent.launch(SeekToAudioPercentUseCase.Input(percent))
        }
}
