/*
 * Runs AudioControlCommandHandler commands against fakes that record each method called on them.
 * handler builds a two-chapter audiobook session and a playback state at a chosen chapter and
 * status. It feeds that state through the API fake's fetchSubscription flow and passes recording
 * fakes for analytics, autoplay and logging. All fakes write into one list, so tests can check the
 * ControlResult together with which calls happened and in what order.
 */
package app.playback2

import app.data.AnalyticsTracker
import app.data.ApiService
import app.data.fake
import app.logging.Logger2
import app.model.AudioPlaybackState
import app.model.AudioSession
import app.model.AudioSourceType
import app.model.Chapter
import app.model.ContentType
import app.model.NetworkConnectionType
import app.model.PlaybackStatus
import app.model.PlayerSurface
import app.model.SystemPermissions
import app.model.TrackedReadingProgress
import app.viewer.events.AutoplayEvents
import app.viewer.events.PlaybackControls.ControlInput
import app.viewer.events.PlaybackControls.ControlResult
import app.viewer.events.PlaybackControls.PlaybackControl
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The audio player's control commands, as the media session and the player screen send them. */
class AudioControlCommandHandlerTest {

    /**
     * Shared by all four fakes of a test, so calls from different fakes interleave in the order
     * made; each test gets a new list.
     */
    private val calls = mutableListOf<String>()

    /** An implementation of T that records each call's name; the answers map gives return values. */
    private inline fun <reified T> recorder(answers: Map<String, Any?> = emptyMap()): T = fake { method, _ ->
        calls += method.name
        // Methods with no entry, or with a null answer, return Unit.
        answers[method.name] ?: Unit
    }

    /**
     * Chapter n gets n*1000 and n*1000 + 999 as its two long values, for example 1000 and 1999
     * with title c1 for chapter 1.
     */
    private fun chapter(n: Int) = Chapter.AudioChapter(1, n, "c$n", false, 0, n * 1000L, n * 1000L + 999, "$n")

    private fun handler(status: PlaybackStatus, chapterIndex: Int): AudioControlCommandHandler {
        val chapters = listOf(chapter(0), chapter(1))
        val progress = TrackedReadingProgress(1, true, "", 0L, 500.0, TrackedReadingProgress.OffsetType.MILLISECOND, 0.0)
        val session = AudioSession(
            1, "title", "author", "", ContentType.AUDIOBOOK, null, false, chapters, "url", "token", null, 0L,
            false, null, null, SystemPermissions(true, true, false, false, false), AudioSourceType.SOLVIREL_EVERAND,
            null, null, null, progress, 0L, true, null, "uuid", 0L, 1f,
        )
        val state = AudioPlaybackState(
            1, 0L, "url", chapters[chapterIndex], status, AudioSourceType.SOLVIREL_EVERAND,
            NetworkConnectionType.STREAMING_INTERNET_PROVIDER, "mp3", ContentType.AUDIOBOOK, 15_000L, 1f, null,
            progress, session, null,
        )
        // fetchSubscription emits this single state and getTitle answers "v1"; every other API
        // method returns Unit.
        val api = recorder<ApiService>(mapOf("fetchSubscription" to flowOf(state), "getTitle" to "v1"))
        return AudioControlCommandHandler(api, recorder<AnalyticsTracker>(), recorder<AutoplayEvents>(), recorder<Logger2>())
    }

    @Test
    fun playPauseWhilePlayingPausesAndLogsTheClick() = runBlocking {
        val result = handler(PlaybackStatus.PLAYING, 0).launch(ControlInput(PlaybackControl.PLAY_PAUSE, PlayerSurface.audio_player))

        assertEquals(ControlResult.Success, result)
        // finish is the repository's pause.
        assertEquals(listOf("fetchSubscription", "getTitle", "finish", "logEvent"), calls.filter { it != "info" && it != "debug" })
    }

    @Test
    fun commandsWaitUntilThePlayerIsReady() = runBlocking {
        val result = handler(PlaybackStatus.INITIALIZING, 0).launch(ControlInput(PlaybackControl.PLAY, PlayerSurface.audio_player))

        assertEquals(ControlResult.PlayerNotReady, result)
        // No prefetch is attempted while the player is still initializing.
        assertEquals(false, "prefetch" in calls)
    }

    @Test
    fun nextChapterOnlyWhileOneIsLeft() = runBlocking {
        // From chapter 0 a further chapter exists, so initialize is called; from chapter 1, the
        // last of the two, it is not.
        handler(PlaybackStatus.PAUSED, 0).launch(ControlInput(PlaybackControl.NEXT, PlayerSurface.audio_player))
        assertEquals(true, "initialize" in calls)

        // Clearing keeps the first handler's calls out of the second check.
        calls.clear()
        handler(PlaybackStatus.PAUSED, 1).launch(ControlInput(PlaybackControl.NEXT, PlayerSurface.audio_player))
        assertEquals(false, "initialize" in calls)
    }
}
