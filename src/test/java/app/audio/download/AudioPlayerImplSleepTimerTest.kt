/*
 * Checks the player's sleep timer under Robolectric. A player is built from the app's real parts
 * with a chosen context for the timer. A timer is started from a wall-clock start time and a
 * length, and the time left is read back through the sleepTimerRemaining flow. One test steps the
 * timer's polling by hand on a test scheduler, paced against the real clock, and checks the values
 * seen and that the music volume is unchanged at the end. The other checks that cancelling empties
 * the flow at once.
 */
package app.audio.download

import android.app.Application
import android.content.Context
import android.media.AudioManager
import app.audio.AudioEncryptionStore
import app.audio.WidevineLicenseManager
import app.audio.cache.PassthroughCacheFactory
import app.di4.AudioStatusMonitor
import app.injection.PowerMonitor
import app.injection2.StartLog
import app.media.AudioMediaSourceFactory
import app.network.NetworkMonitor
import app.player3.AndroidVolumeController
import app.player3.VolumeFader
import devicemonitor.DeviceMonitor
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestCoroutineScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioPlayerImplSleepTimerTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Used to set and read the music stream volume of the same application the player is built on.
     */
    private val audioManager = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    @Before
    fun setUp() = StartLog.setUp()

    /**
     * Main-thread work runs on a fresh single-thread executor; timerContext defaults to
     * Dispatchers.Default, so only a test that passes a test dispatcher steps the timer by hand.
     */
    private fun player(timerContext: CoroutineContext = Dispatchers.Default): AudioPlayerImpl {
        val store = AudioEncryptionStore(app)
        val main = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        return AudioPlayerImpl(
            app,
            main,
            timerContext,
            WidevineLicenseManager(app, Dispatchers.Default, store),
            PlayerStateHolder(),
            AudioMediaSourceFactory(app, PassthroughCacheFactory(), store, Dispatchers.IO),
            VolumeFader(AndroidVolumeController(app)),
            DeviceMonitor(NetworkMonitor(app), PowerMonitor(app), AudioStatusMonitor(app)),
        )
    }

    @Test
    fun countsDownOncePerSecondThenEndsAndKeepsTheVolume() = runBlocking {
        // A known volume of 7 lets the last assertion tell whether the timer's ending changed it.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0)
        // The timer's poll delays run on a test scheduler, each tick when the test advances it by
        // one poll interval, a second of the wall clock (which the timer reads) after the last.
        val scheduler = TestCoroutineScheduler()
        val player = player(StandardTestDispatcher(scheduler))
        val startedAt = System.currentTimeMillis()

        // A 2_500 ms timer, so the timer is still running at ticks 0, 1 and 2.
        player.startSleepTimer(startedAt, 2_500L)
        val seconds = (0..3).map { tick ->
            Thread.sleep(maxOf(0L, startedAt + tick * 1_000L - System.currentTimeMillis()))
            // Tick 0 only runs what is already due; each later tick moves virtual time forward by
            // one second so the next poll delay ends.
            scheduler.advanceTimeBy(if (tick == 0) 0L else 1_000L)
            scheduler.runCurrent()
            // Rounds the milliseconds left up to whole seconds: 2_500 gives (2_500 + 999) / 1000 =
            // 3, 1_500 gives 2 and 500 gives 1; null, meaning no timer, stays null.
            player.sleepTimerRemaining.first()?.let { (it + 999) / 1000 }
        }

        // One value a second from 2.5 s down, in whole seconds left 3, 2, 1; the timer then clears
        // itself.
        assertEquals(listOf(3L, 2L, 1L, null), seconds)
        assertEquals(7, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    @Test
    fun cancellingClearsTheTimeLeftAtOnce() = runBlocking {
        val player = player()
        player.startSleepTimer(System.currentTimeMillis(), 60_000L)
        // The time left reads the wall clock, which may have moved a few milliseconds since the start.
        assertTrue(player.sleepTimerRemaining.first()!! in 59_000L..60_000L)

        // The flow is read straight after this call with no scheduler step, so cancelSleepTimer
        // itself must clear it.
        player.cancelSleepTimer()
        assertNull(player.sleepTimerRemaining.first())
    }
}
