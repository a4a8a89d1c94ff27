package app.audio.download

import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaController
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionError
import androidx.media3.session.SessionResult
import app.audio3.AudioActionEvent
import app.audio3.AudioDownloadState
import app.audio3.AudioPlaybackState
import app.audio3.AudioRequest
import app.audio3.PlaybackCommand
import app.audio3.PlaybackState
import app.audio3.PlayerError
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

class AudioPlayerImpl : AudioPlayer() {
    /**
     * Prepares the media of [request] in a temporary [ExoPlayer] to read its duration.
     * @param request an [AudioRequest] which designates the media to be prepared
     */
    private inner class PlayerPreparer(private val request: AudioRequest) {
        /**
         * Suspends until the duration of [request] is known, returning [Long.MIN_VALUE] on a player error.
         */
        suspend fun prepare(): Long = suspendCancellableCoroutine { continuation ->
            if (request is AudioRequest.Audiobook) {
                // For audiobooks the wrapper is configured before the player that uses it as its
                // media source factory is built.
                playerWrapper().setPlaybackSpeed(request.playlistToken)
            }

            val exoPlayer = ExoPlayer.Builder(appContext())
                .setMediaSourceFactory(playerWrapper())
                .build()

            // The listener is attached before prepare() so that the READY or error transition that
            // follows is observed.
            exoPlayer.addListener(ResumeOnPlaybackEnd(exoPlayer, continuation))

            // If the waiting coroutine is cancelled before READY, the temporary player is stopped
            // and released here.
            continuation.invokeOnCancellation(ReleasePlayerHandler(exoPlayer))

            // The whole request travels as JSON under the "request" key in the item's request
            // metadata extras.
            val jsonBundle =
                bundleOf(
                    "request" to Json.encodeToString(
                        AudioRequest.serializer(),
                        request,
                    ),
                )

            val metadata = MediaItem.RequestMetadata.Builder()
                .setMediaUri(Uri.parse(request.playlistUrl))
                .setExtras(jsonBundle)
                .build()

            val mediaItem = MediaItem.Builder()
                .setUri(request.playlistUrl)
                .setRequestMetadata(metadata)
                .build()

            exoPlayer.setMediaItem(mediaItem)
            // prepare() returns at once, and the coroutine stays suspended until the listener
            // resumes it.
            exoPlayer.prepare()
        }

        /**
         * Resumes [continuation] with the duration once [player] is ready, or with
         * [Long.MIN_VALUE] on a player error.
         * @property player the [ExoPlayer] in use
         * @property continuation the [CancellableContinuation] to be resumed
         */
        private inner class ResumeOnPlaybackEnd(
            private val player: ExoPlayer,
            private val continuation: CancellableContinuation<Long>,
        ) : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                // Long.MIN_VALUE marks a failed preparation, so callers must check for it before
                // using the result as a duration.
                continuation.resume(Long.MIN_VALUE)
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_READY) {
                    // The duration is read before the player is stopped and released. The wrapper
                    // is reset and the player released before resuming, so the caller gets the
                    // value only after the temporary player is gone.
                    val duration = player.duration
                    playerWrapper().reset()
                    player.stop()
                    player.release()
                    continuation.resume(duration)
                }
            }
        }

        /**
         * Stops and releases [player]
         * @property player the [ExoPlayer] to be released
         */
        private inner class ReleasePlayerHandler(private val player: ExoPlayer) : (Throwable?) -> Unit {
            override fun invoke(throwable: Throwable?) {
                player.stop()
                player.release()
            }
        }
    }

    /**
     * Reports the download wait of the current chapter, found in a list of download states,
     * to [errorCallback] and then cancels [scope].
     */
    private inner class QuotaChecker(private val scope: CoroutineScope) {
        suspend operator fun invoke(list: List<AudioDownloadState>) {
            val chapter = playableStateFlow.value?.session ?: return

            val docId = chapter.getDocId()

            // A chapter with no matching state yields -1, so only a positive wait is reported.
            val waitTime = list.firstOrNull { it.getDocId() == docId }?.downloadTime ?: -1L
            if (waitTime <= 0) return

            val callback = errorCallback
            // With no callback there is nothing to report, but the scope is still cancelled.
            if (callback == null) {
                scope.cancel()
                return
            }

            val request = engine().loadChapter(docId)

            val networkState = getNetworkState(request)

            callback.invoke(PlaybackState.Loading.Download(waitTime, networkState))
            // The scope is cancelled only after the callback has run.
            scope.cancel()
        }
    }

    /**
     * Reports uncaught coroutine exceptions through [ReportErrorSuspend].
     */
    private inner class SyncErrorHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable,
        ) = CoroutineScope(scopeContext()).launch {
            ReportErrorSuspend(exception).invoke()
        }.let {}
    }

    /**
     * Reports uncaught coroutine exceptions to [errorCallback] as unknown playback errors.
     */
    private inner class PlaybackErrorHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable,
        ) = CoroutineScope(scopeContext()).launch {
            ErrorPropagator(exception).invoke()
        }.let {}
    }

    /**
     * Notifies [errorCallback] about [throwable] as an unknown playback error
     * @property throwable the exception to be reported
     */
    private inner class ErrorPropagator(private val throwable: Throwable) {
        suspend operator fun invoke() {
            errorCallback?.invoke(PlaybackState.Error(PlayerError.UnknownPlaybackError(throwable)))
        }
    }

    /**
     * Extracts the cause of an error.
     */
    private object CauseExtractor {
        /**
         * Obtains the cause of an error.
         * @param throwable the error
         * @return the cause of [throwable]
         */
        fun extractCause(throwable: Throwable): Throwable? = throwable.cause
    }

    /**
     * Listens to the media controller for custom commands, disconnection and session errors.
     */
    inner class SessionCallback : MediaController.Listener {
        override fun onDisconnected(controller: MediaController) {
            // The controller is released once the session disconnects.
            controller.release()
        }

        override fun onError(
            controller: MediaController,
            sessionError: SessionError,
        ) = CoroutineScope(scopeContext()).launch {
            SessionErrorNotifier(sessionError).invoke()
        }.let {}

        /**
         * Notifies [errorCallback] about [sessionError]
         * @property sessionError the error received by [SessionCallback.onError]
         */
        private inner class SessionErrorNotifier(private val sessionError: SessionError) {
            suspend operator fun invoke() {
                val exception =
                    Exception(
                        "Session Error - ${SessionError.codeToString(sessionError.code)} - ${sessionError.message}",
                    )

                errorCallback?.invoke(PlaybackState.Error(PlayerError.MediaSessionError(exception)))
            }
        }

        override fun onCustomCommand(
            controller: MediaController,
            command: SessionCommand,
            args: Bundle,
        ): ListenableFuture<SessionResult> {
            when (command.customAction) {
                "service_error" ->
                    CoroutineScope(scopeContext()).launch {
                        ServiceErrorNotifier(command).invoke()
                    }
            }
            // Every custom command, known or not, is acknowledged as successful at once, and error
            // reporting continues asynchronously.
            return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
        }

        /**
         * Notifies [errorCallback] about the error received by
         * [onCustomCommand]
         * @property customCommand the error received by [onCustomCommand]
         */
        private inner class ServiceErrorNotifier(private val customCommand: SessionCommand) {
            suspend operator fun invoke() {
                // If the extras lack "error_message", the string is null and the message reads
                // "Service Error - null".
                val error = customCommand.customExtras.getString("error_message")

                val exception = Exception("Service Error - $error")

                errorCallback?.invoke(PlaybackState.Error(PlayerError.UnknownPlaybackError(exception)))
            }
        }
    }

    /**
     * Resumes [continuation] with the result of [future] when run.
     */
    private class FutureResumer<T>(
        private val continuation: Continuation<T>,
        private val future: ListenableFuture<T>,
    ) : Runnable {
        override fun run() {
            // get() blocks until the future completes, so this must run only after completion, for
            // example as its listener.
            continuation.resume(future.get())
        }
    }

    /**
     * Cancels a [future]
     */
    private class FutureCancelHandler(private val future: ListenableFuture<*>) :
        (Throwable?) -> Unit {
        override fun invoke(cause: Throwable?) {
            // Passing true allows a running task to be interrupted.
            future.cancel(true)
        }
    }

    /**
     * Notifies observers that the display position has been discontinuously changed by a seek.
     */
    private inner class PositionEmitter(
        private val seekMode: Int,
        private val old: Player.PositionInfo,
        private val new: Player.PositionInfo,
    ) {
        suspend fun emit() {
            // Only seek discontinuities produce an event.
            if (seekMode != Player.DISCONTINUITY_REASON_SEEK) return
            // The global position is the clip start plus the position within the clip. For
            // example, a clip starting at 60000 ms with positionMs 5000 gives 65000. With no media
            // item this is 0.
            val previousGlobalPosition =
                old.mediaItem?.clippingConfiguration?.startPositionMs?.plus(old.positionMs) ?: 0L
            // The global position is updated on the IO context before the event is emitted.
            withContext(ioContext()) {
                TrackUpdateCoroutine(new).invoke()
            }
            val newGlobalPosition =
                new.mediaItem?.clippingConfiguration?.startPositionMs?.plus(new.positionMs) ?: 0L
            actionEvents.emit(
                AudioActionEvent(
                    currentAction ?: PlaybackCommand.SEEK,
                    previousGlobalPosition,
                    newGlobalPosition,
                    getPreviousState().first() as AudioPlaybackState,
                ),
            )
            positionJob = null
            // Only the first seek of a run records the session start time, and later seeks leave
            // it unchanged.
            if (!seekInProgress()) {
                seekInProgress(true)
                sessionStartTime(System.currentTimeMillis())
            }
        }

        /**
         * Updates the global position to the position of [new]
         */
        private inner class TrackUpdateCoroutine(private val new: Player.PositionInfo) {
            suspend operator fun invoke() {
                globalPosition(new.positionMs)
            }
        }
    }
}
