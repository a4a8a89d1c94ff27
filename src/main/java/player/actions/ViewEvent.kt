package player.actions

/** What the audio options sheet asks of its view model. */
sealed class ViewEvent {
    object Load : ViewEvent()

    object Back : ViewEvent()

    data class ItemClick(val item: DownloadItem) : ViewEvent()
}
