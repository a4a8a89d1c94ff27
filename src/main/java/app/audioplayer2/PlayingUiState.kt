package app.audioplayer2

/**
 * What the player's play control shows, as handed to AudiobookEventListener.onPlayingUiStateChanged.
 */
sealed class PlayingUiState
