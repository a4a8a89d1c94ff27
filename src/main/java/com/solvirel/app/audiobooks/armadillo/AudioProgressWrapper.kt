/*
 * Works out the playback position an audiobook resumes from, in a fixed order: a one-shot start
 * offset first, then locally restored progress, then a server fetch that may override it. Each
 * result goes to one of two callbacks. onProgressResolved receives an offset, and
 * onProgressOutOfBounds fires when the position exceeds progressLimit or cannot be restored.
 * startOffset is the only mutable state and is shared across calls. The Factory builds instances
 * and rejects documents that are not audio.
 */
package com.solvirel.app.audiobooks.armadillo

import com.solvirel.api.ApiCallback
import com.solvirel.api.FailureInformation
import com.solvirel.api.models.ReadingProgressResult
import document.model.Document2
import app.injection2.Log
import app.progress.ProgressApiWrapper
import app.progress.ProgressException
import app.progress.ReadingProgressManager
import app.time.units.Duration2
import durations.defaultDuration

class AudioProgressWrapper(
    private val document: Document2,
    private val readingProgressManager: ReadingProgressManager,
    private val progressApiWrapper: ProgressApiWrapper,
    private var startOffset: Duration2
) {

    fun resumeFromProgress(
        progressLimit: Int,
        onProgressResolved: (Int) -> Unit,
        onProgressOutOfBounds: () -> Unit
    ) {
        // An explicit start offset is used once, then cleared
        if (startOffset != defaultDuration()) {
            // A value equal to progressLimit still counts as in bounds: with a limit of 3600, an
            // offset of 3600 resolves to 3600, while 3601 goes out of bounds.
            if (startOffset.value.toInt() > progressLimit) {
                onProgressOutOfBounds.invoke()
            } else {
                onProgressResolved.invoke(startOffset.value.toInt())
            }
            // defaultDuration() doubles as the "no offset" marker, so resetting to it sends every
            // later call down the restore-and-fetch path.
            startOffset = defaultDuration()
            return
        }

        // A ProgressException ends the call with onProgressOutOfBounds and skips the server fetch.
        // Other exceptions propagate to the caller.
        val progress = try {
            readingProgressManager.restoreProgress(progressLimit)
        } catch (ex: ProgressException) {
            onProgressOutOfBounds.invoke()
            return
        }
        // Local progress is reported before the fetch, so onProgressResolved can fire twice, the
        // second time with the server offset or, when the server has none, the local one again.
        onProgressResolved.invoke(progress)

        // The callback captures progress and progressLimit from this call. On failure it only logs
        // a warning, so the local value already reported stands.
        progressApiWrapper.fetchProgress(document.docId, object : ApiCallback<ReadingProgressResult?>() {
            override fun onSuccess(readingProgressResult: ReadingProgressResult?) {
                handleProgressResponse(readingProgressResult)
            }

            override fun onFailure(failureInfo: FailureInformation) {
                Log.warningWithTag(
                    "AudioProgressWrapper",
                    "Failed to get progress for doc: ${document.docId}. ${failureInfo.reason}"
                )
            }

            private fun handleProgressResponse(readingProgressResult: ReadingProgressResult?) {
                // A document without a reading session counts as offset 0, so a server offset of 0
                // is then ignored. Equal offsets, or progress recorded on this device, produce no
                // second callback.
                readingProgressResult?.progress?.let { readingProgress ->
                    val readingSession = document.readingSession

                    // Update local progress if it differs from the server
                    // and the server progress was not recorded on this device
                    if (!readingProgress.isFromCurrentDevice && readingProgress.offset != (readingSession?.offset ?: 0)) {
                        // Stores the server progress in the document and the database.
                        readingProgressManager.applyRemoteProgress(readingProgress)
                        // This is the same inclusive bound as the start offset, but checked on the
                        // raw server offset before it is converted to Int.
                        if (readingProgress.offset > progressLimit) {
                            onProgressOutOfBounds.invoke()
                        } else {
                            onProgressResolved.invoke(readingProgress.offset.toInt())
                        }
                    }
                } ?: onProgressResolved.invoke(progress)
            }
        })
    }

    companion object Factory {

        /**
         * Each instance gets its own ReadingProgressManager built from the document and a new
         * ProgressApiWrapper. A non-audio document throws IllegalArgumentException.
         */
        fun create(document: Document2, startOffset: Duration2): AudioProgressWrapper {
            if (!document.isAudio) {
                throw IllegalArgumentException("Cannot have audio progress for non-audiobook")
            }
            return AudioProgressWrapper(
                document = document,
                readingProgressManager = ReadingProgressManager.create(document),
                progressApiWrapper = ProgressApiWrapper(),
                startOffset = startOffset
            )
        }
    }
}
