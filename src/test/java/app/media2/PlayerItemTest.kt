/*
 * Drives the player store with actions and checks the state it holds. A two-chapter audiobook of
 * 60 and 90 seconds is loaded, played, sought into the second chapter and paused, and each action
 * emits one state. An action that needs a loaded playable, sent to a fresh store, sets an
 * InvalidStateException error and leaves playbackInfo null.
 */
package app.media2

import android.app.Application
import app.actions.NewAudioPlayableAction
import app.actions.PlaybackProgressAction
import app.actions.PlayerStateAction
import app.actions.SeekAction
import app.actions.SkipDistanceAction
import app.exceptions.InvalidStateException
import app.playback.Audiobook
import app.playback.AudiobookChapterSpec
import app.playback.PlaybackState2
import app.time.units.durationOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerItemTest {

    /**
     * Chapter two starts at 60_000 ms and lasts 90_000 ms, so the book totals 150_000 ms.
     */
    private val audiobook = Audiobook(
        42,
        "A book",
        Audiobook.DownloadSource.fromUrl("file:///book.mp3"),
        listOf(
            AudiobookChapterSpec("One", 1, 1, durationOf(0), durationOf(60_000)),
            AudiobookChapterSpec("Two", 1, 2, durationOf(60_000), durationOf(90_000)),
        ),
    )

    @Test
    fun loadsAnAudiobookAndFollowsPlayPauseAndSeek() {
        val store = PlayerItem()
        // Subscribes before any action, so every emitted state, the initial one included, is
        // recorded.
        val states = store.observeState().test()

        store.onEventReceived(NewAudioPlayableAction(audiobook, 5, durationOf(0)))
        store.onEventReceived(PlayerStateAction(PlaybackState2.PLAYING))
        assertEquals(PlaybackState2.PLAYING, store.currentState.playbackInfo!!.playbackState)

        // A seek holds the position until it ends, then moves to the target in the second chapter.
        store.onEventReceived(SeekAction(true, durationOf(75_000)))
        assertTrue(store.currentState.playbackInfo!!.controlState.isSeeking)
        // The end of the seek is followed by a progress report of 75_000 of 150_000 ms.
        store.onEventReceived(SeekAction(false, durationOf(75_000)))
        store.onEventReceived(PlaybackProgressAction(durationOf(75_000), durationOf(150_000)))
        store.onEventReceived(PlayerStateAction(PlaybackState2.PAUSED))

        val info = store.currentState.playbackInfo!!
        assertEquals(PlaybackState2.PAUSED, info.playbackState)
        assertEquals(75_000L, info.progress.positionInDuration.millis)
        // 75_000 ms lies past chapter two's start at 60_000 ms, so the chapter index is 1.
        assertEquals(1, info.progress.currentChapterIndex)
        assertEquals(durationOf(150_000), info.progress.totalChaptersDuration)
        assertNull(store.currentState.error)
        // The initial state, then one state for each of the six actions.
        assertEquals(7, states.values().size)
    }

    @Test
    fun anActionThatNeedsALoadedPlayableBecomesAnError() {
        val store = PlayerItem()
        // No audiobook has been loaded, so the skip ends up as an error in the state rather than a
        // thrown exception.
        store.onEventReceived(SkipDistanceAction(durationOf(30_000)))
        assertTrue(store.currentState.error is InvalidStateException)
        assertNull(store.currentState.playbackInfo)
    }
}
