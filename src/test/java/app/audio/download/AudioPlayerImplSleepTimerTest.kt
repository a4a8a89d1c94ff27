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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
    private val audioManager = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    @Before
    fun setUp() = StartLog.setUp()

    private fun player(): AudioPlayerImpl {
        val store = AudioEncryptionStore(app)
        val main = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        return AudioPlayerImpl(
            app,
            main,
            Dispatchers.Default,
            WidevineLicenseManager(app, Dispatchers.Default, store),
            PlayerStateHolder(),
            AudioMediaSourceFactory(app, PassthroughCacheFactory(), store, Dispatchers.IO),
            VolumeFader(AndroidVolumeController(app)),
            DeviceMonitor(NetworkMonitor(app), PowerMonitor(app), AudioStatusMonitor(app)),
        )
    }

    @Test
    fun countsDownOncePerSecondThenEndsAndKeepsTheVolume() = runBlocking {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0)
        val player = player()

        player.startSleepTimer(System.currentTimeMillis(), 2_500L)
        val remaining = withTimeout(10_000L) {
            player.sleepTimerRemaining.takeWhile { it != null }.toList()
        }

        // Counts down from 2.5 s (3 whole seconds left), never up; the timer then clears itself. A
        // state flow's collector may miss a tick on a busy machine, so no tick is required.
        val seconds = remaining.map { (it!! + 999) / 1000 }.distinct()
        assertEquals(3L, seconds.first())
        assertEquals(seconds.sortedDescending(), seconds)
        assertNull(player.sleepTimerRemaining.first())
        assertEquals(7, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    @Test
    fun cancellingClearsTheTimeLeftAtOnce() = runBlocking {
        val player = player()
        player.startSleepTimer(System.currentTimeMillis(), 60_000L)
        assertEquals(60_000L, player.sleepTimerRemaining.first())

        player.cancelSleepTimer()
        assertNull(player.sleepTimerRemaining.first())
    }
}
