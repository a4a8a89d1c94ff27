/*
 * Handles a failed load in two steps: compute reads the document for the id, then deliver chooses
 * a response from the type of error. DRM denials go to the presenter's denial handler. Request and
 * timeout errors and all other errors lead to retryLoad, passing the document's type and podcast
 * flag. Two throwables are kept: error picks the branch, while throwable supplies the exception
 * that is logged and the retry code.
 */
package com.solvirel.app.audiobooks.armadillo

import com.solvirel.api.ApiRequestException
import app.injection2.Log
import app.database.DatabaseWorker
import app.database.DocumentsDbAdapter
import document.model.Document2
import app.data.sources.PlaybackException
import java.io.IOException
import java.net.SocketTimeoutException

class LoadErrorCallback(
        private val id: Int,
        private val error: Throwable?,
        private val coreModule: AudioplayerPresenter,
        private val itemIsOfflineLoaded: Boolean,
        private val isEncrypted: Boolean,
        private val throwable: Throwable?) : DatabaseWorker.ComputeAndPost<Document2?> {
    /**
     * May return null; deliver then passes null for both the document type and the podcast flag.
     */
    override fun compute(): Document2? = DocumentsDbAdapter.getInstance().getDocument(id)

    override fun deliver(param: Document2?) {
        when (error) {
            is PlaybackException.DRMDenial ->
                coreModule.onDrmDenied(error.error)
            is ApiRequestException, is SocketTimeoutException -> {
                Log.errorWithTag("AudioplayerPresenter", "Connection timed out.")
                // This branch retries with the fixed code 1004, not with an exception's code.
                coreModule.retryLoad(id, param?.documentType, param?.isPodcastEpisode, itemIsOfflineLoaded,
                        1004, isEncrypted)
            }
            else -> {
                // Reuses throwable when it is already an UnexpectedException; otherwise it wraps
                // throwable, which may be null, under a fixed source label.
                val playbackException = throwable as? PlaybackException.UnexpectedException
                        ?: PlaybackException.UnexpectedException("audioContentProvider.loadDocumentAndAudioPlayable", throwable)
                // IO failures retry without a fatal log; when throwable is null, the wrapper
                // itself is what gets logged.
                if (throwable !is IOException) {
                    Log.fatalWithThrowable("AudioplayerPresenter",
                            "UnexpectedException ${playbackException.reasonString}",
                            throwable ?: playbackException)
                }
                coreModule.retryLoad(id, param?.documentType, param?.isPodcastEpisode, itemIsOfflineLoaded,
                        playbackException.code, isEncrypted)
            }
        }
    }
}
