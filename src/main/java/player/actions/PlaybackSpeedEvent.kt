package player.actions

/** What the playback speed sheet asks of its view model. */
sealed class PlaybackSpeedEvent {
    object OnResume : PlaybackSpeedEvent()

    object DismissSpeed : PlaybackSpeedEvent()

    data class SelectSpeed(val index: Int) : PlaybackSpeedEvent()

    /** Applies the selected speed. */
    object ApplySpeed : PlaybackSpeedEvent()
}
