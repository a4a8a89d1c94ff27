/*
 * Loads a document by id and turns it into a Playable through the ItemCallbacks passed in. getItem
 * and getItemSize both go through loadDocument and differ only in the callback they use: getItem
 * calls onItemAdded, and getItemSize calls onItemRemoved. The loader reports back through
 * DocumentCallback, which settles the emitter that PlaybackResult.create hands in.
 */
package app.audiobook3

import android.app.Application
import app.data.sources.IndexedSource
import app.data.sources.ItemCallbacks
import app.data.sources.Playable
import app.mediabrowser.DownloadCallbacks
import app.mediabrowser.DownloadErrorHandler
import app.mediabrowser.MediaBrowserDocumentLoader
import app.rx.PlaybackResult
import app.rx.SingleEmitter
import com.solvirel.api.FailureInformation
import document.model.Document2
import java.io.IOException

class AudiobookPlayableSource(
    private val context: Application,
    private val playableSource: ItemCallbacks,
) : IndexedSource {

    override fun getItem(documentId: Int): PlaybackResult<Playable> {
        return loadDocument(documentId)
            .flatMap { doc -> playableSource.onItemAdded(doc) }
    }

    override fun getItemSize(documentId: Int): PlaybackResult<Playable> {
        return loadDocument(documentId)
            .mapToPlaylist()
    }

    private fun loadDocument(documentId: Int): PlaybackResult<Document2> {
        // A fresh loader is built on every call, so two loads never share loader state.
        val documentLoader: DownloadErrorHandler = MediaBrowserDocumentLoader()
        return PlaybackResult.create { dispatchResult ->
            documentLoader.handleError(context, documentId, DocumentCallback(dispatchResult))
        }
    }

    private fun PlaybackResult<Document2>.mapToPlaylist(): PlaybackResult<Playable> {
        return flatMap { document -> requestPlaylist(document) }
    }

    private fun requestPlaylist(document: Document2): PlaybackResult<Playable> = playableSource.onItemRemoved(document)

    /**
     * Only onResult and onError settle the emitter, while onStart and onComplete do nothing.
     */
    private class DocumentCallback(private val dispatchResult: io.reactivex.SingleEmitter<Document2>) : DownloadCallbacks {
        override fun onStart() {}

        // Connection failures become IOException and every other failure becomes a plain
        // Exception. A null failureInformation takes the else branch, and its message is the
        // string "null".
        override fun onError(error: DownloadErrorHandler.DownloadError, failureInformation: FailureInformation?) {
            if (failureInformation?.isConnectionError == true) {
                dispatchResult.onError(IOException(failureInformation.toString()))
            } else {
                dispatchResult.onError(Exception(failureInformation.toString()))
            }
        }

        override fun onResult(result: Document2) {
            dispatchResult.onSuccess(result)
        }

        override fun onComplete() {}
    }
}
