/*
 * Sends each document to the first Listener in providers whose isSelected accepts it, and throws
 * InvalidPlayableException when none does. onItemAdded always delegates to onStart. onItemRemoved
 * chooses by download state: a downloaded document that the provider reports as enabled goes to
 * onEnd. A downloaded document that is not enabled goes to onUpdate with true. A document that is
 * not downloaded goes to onUpdate with false.
 */
package app.audiobook3

import app.data.sources.ItemCallbacks
import app.data.sources.Playable
import app.data.sources.PlaybackException
import app.di.Provider
import downloadstate.DownloadState
import downloadstate.OfflineManager
import app.injection2.Log
import app.rx.PlaybackResult
import document.model.Document2

class PlaylistUriRouter(
    private val solvirelDownloadManager: Provider<OfflineManager>,
    private val providers: Array<ItemCallbacks.Listener>,
) : ItemCallbacks {

    private companion object {
        private const val TAG = "PlaylistUriProvider"
    }

    /**
     * The order of providers matters, because the first match wins even when later providers would
     * also accept the document.
     */
    private fun findProvider(document: Document2) = providers.firstOrNull { provider -> provider.isSelected(document) }
        ?: throw PlaybackException.InvalidPlayableException()

    /**
     * Fetches the OfflineManager from the Provider on every call, so the status is read fresh each
     * time.
     */
    private fun isDownloaded(docId: Int) = DownloadState.DownloadedState == solvirelDownloadManager.get().getStatus(docId)

    override fun onItemAdded(document: Document2): PlaybackResult<Playable> {
        val provider = findProvider(document)
        return provider.onStart(document)
    }

    override fun onItemRemoved(document: Document2): PlaybackResult<Playable> {
        val provider = findProvider(document)
        return if (isDownloaded(document.docId)) {
            if (provider.isEnabled(document)) {
                provider.onEnd(document)
            } else {
                Log.verbose(
                    TAG,
                    "Audiobook downloaded but not possible to begin local playback : need to refresh playback info",
                )
                provider.onUpdate(document, true)
            }
        } else {
            Log.verbose(
                TAG,
                "Audiobook not downloaded : requesting playback info",
            )
            provider.onUpdate(document, false)
        }
    }
}
