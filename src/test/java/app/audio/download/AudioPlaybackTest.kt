package app.audio.download

import android.content.ComponentName
import android.content.Context
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.data.ApiService
import app.databinding.AudioPlayerControlsBinding
import app.model.AudioPlaybackState
import app.model.AudioPlayerVersion
import app.model.AudioSession
import app.model.AudioSourceType
import app.model.Chapter
import app.model.ContentType
import app.model.PlaybackStatus
import app.model.SystemPermissions
import audio.test.AudioTestFragment
import com.google.common.util.concurrent.Futures
import com.solvirel.app.AppStart
import com.solvirel.app.AppTestRunner
import com.solvirel.controller.audioplayer.AudioPlaybackService
import java.io.File
import java.io.RandomAccessFile
import java.time.Duration
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A WAV that the test writes, played through the app's own player as its component joins it:
 * the ApiService that every audio use case gets (PlaybackRepository over AudioPlayerImpl), whose
 * media controller binds AudioPlaybackService and plays through the service's ExoPlayer.
 */
@RunWith(AppTestRunner::class)
class AudioPlaybackTest {

    private val app = RuntimeEnvironment.getApplication()

    private lateinit var audio: ApiService

    @Before
    fun bindTheService() {
        // The listener is in the v3 player's group (the gate as the last session stored it), whose
        // screen plays through AudioPlayerImpl.
        app.getSharedPreferences("experimentation_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean(AudioPlayerVersion.SonicRemix.identifier, true).commit()
        audio = AppStart.playbackRepository()
    }

    /** A podcast episode of two 30 s chapters over the file, as CaseToStartNewAudioSession builds one. */
    private fun session(file: File): AudioSession {
        val chapters = listOf(
            Chapter.AudioChapter(7, 0, "One", false, 0, 0L, 29_999L, "0"),
            Chapter.AudioChapter(7, 1, "Two", false, 0, 30_000L, 59_999L, "1"),
        )
        return AudioSession(
            7, "Tone", "Test", "", ContentType.PODCAST_EPISODE, null, false, chapters, file.toURI().toString(), "", null, 0L,
            false, null, null, SystemPermissions(true, true, false, false, false), AudioSourceType.PODCAST,
            null, null, null, null, 0L, false, null, "uuid", file.length(), 1f,
        )
    }

    /** Runs [block] off the main thread while the main looper (Dispatchers.Main) turns. */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun <T> run(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.Default).async { block() }
        turnUntil { result.isCompleted }
        return result.getCompleted()
    }

    private fun turnUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out; state ${state()}" }
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    private fun state(): AudioPlaybackState? = run { audio.fetchSubscription().first() }

    private fun startSession() {
        run { audio.submitRating(session(writeTone(File(app.cacheDir, "tone.wav")))) }
        turnUntil { state()?.controlsState == PlaybackStatus.PAUSED }
    }

    @Test
    fun playsAndPausesTheFile() {
        startSession()

        run { audio.prefetch() } // play, as the control command handler calls it
        assertEquals(PlaybackStatus.PLAYING, state()?.controlsState)
        // Robolectric's AudioTrack takes every write at once, so the file runs through fast.
        turnUntil { state()!!.lastReadingProgress.progressOffset > 0.0 }

        run { audio.finish() } // pause
        run { audio.scheduleRetry(0, 10_000L) } // to 10 s into the first chapter (seekToChapter)
        turnUntil { state()?.controlsState == PlaybackStatus.PAUSED && state()!!.lastReadingProgress.progressOffset == 10_000.0 }
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        run { audio.finish() }
        assertEquals(PlaybackStatus.PAUSED, state()?.controlsState)
        assertEquals(10_000.0, state()!!.lastReadingProgress.progressOffset, 0.0)
    }

    @Test
    fun seeksWithinAChapterAndMovesBetweenChapters() {
        startSession()

        run { audio.setLastSync(1_500L) } // seek in the chapter
        turnUntil { state()!!.lastReadingProgress.progressOffset == 1_500.0 }

        run { audio.initialize() } // next chapter
        turnUntil { state()!!.chapter?.chapterNumber == 1 }
        assertEquals(30_000.0, state()!!.lastReadingProgress.progressOffset, 0.0)

        run { audio.setPageCount(0) } // a chapter picked from the contents (SelectChapterUseCase)
        turnUntil { state()!!.chapter?.chapterNumber == 0 }
    }

    @Test
    fun playsAgainAfterThePlaybackServiceDisconnects() {
        startSession()

        // The service goes away under the bound controller, which is released and told it is
        // disconnected.
        shadowOf(app).boundServiceConnections.forEach { it.onServiceDisconnected(ComponentName(app, AudioPlaybackService::class.java)) }
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

        startSession()
        run { audio.prefetch() } // play
        assertEquals(PlaybackStatus.PLAYING, state()?.controlsState)
    }

    @Test
    fun changesTheSpeed() {
        startSession()

        run { audio.setVolume(1.5f) } // SetPlaybackSpeedCase's call
        run { audio.prefetch() } // play publishes the state at once
        assertEquals(1.5f, state()!!.playbackSpeedMultiplier)
    }

    /** The audio test screen's seek bar seeks to its fraction of the track's runtime. */
    @Test
    fun seeksToAPercentOfTheRuntime() {
        startSession()

        val screen = AudioTestFragment()
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager
            .beginTransaction().add(android.R.id.content, screen).commitNow()
        AudioPlayerControlsBinding.bind(screen.requireView()).seekBar.onPressUp(0.25f) // released at a quarter
        turnUntil { state()!!.lastReadingProgress.progressOffset > 0.0 }
        assertEquals(15_000.0, state()!!.lastReadingProgress.progressOffset, 0.0)
    }

    /** A controller future that fails, as when the session refuses the connection, ends the wait with its failure. */
    @Test
    fun aFailedControllerFutureEndsTheWait() {
        var result: Result<Any?>? = null
        val resumer = Class.forName("app.audio.download.AudioPlayerImpl\$FutureResumer").declaredConstructors.single()
            .apply { isAccessible = true }
            .newInstance(Continuation<Any?>(EmptyCoroutineContext) { result = it }, Futures.immediateFailedFuture<Any>(SecurityException("refused"))) as Runnable
        resumer.run()
        assertEquals(SecurityException::class.java, result?.exceptionOrNull()?.cause?.javaClass)
    }
}

/** Writes 60 s of 16-bit mono PCM at 8 kHz, a tone, as a WAV file. */
internal fun writeTone(file: File): File {
    val rate = 8000
    val samples = rate * 60
    RandomAccessFile(file, "rw").use { out ->
        fun int(v: Int) = out.write(byteArrayOf(v.toByte(), (v shr 8).toByte(), (v shr 16).toByte(), (v shr 24).toByte()))
        fun short(v: Int) = out.write(byteArrayOf(v.toByte(), (v shr 8).toByte()))
        out.writeBytes("RIFF"); int(36 + samples * 2); out.writeBytes("WAVEfmt ")
        int(16); short(1); short(1); int(rate); int(rate * 2); short(2); short(16)
        out.writeBytes("data"); int(samples * 2)
        val data = ByteArray(samples * 2)
        for (i in 0 until samples) {
            val v = (Math.sin(i * 2 * Math.PI * 440 / rate) * 8000).toInt()
            data[2 * i] = v.toByte(); data[2 * i + 1] = (v shr 8).toByte()
        }
        out.write(data)
    }
    return file
}
