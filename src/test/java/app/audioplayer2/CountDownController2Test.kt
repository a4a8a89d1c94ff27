/*
 * Drives CountDownController2 on Robolectric's main looper, whose clock idleFor moves forward, and
 * records the ticks and the finish callback it delivers. One test checks the ticks and the finish
 * of a three-second countdown. The other checks that a second start replaces the first and that
 * cancel stops the second before it ends.
 */
package app.audioplayer2

import android.app.Application
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CountDownController2Test {

    private val countDown: CountDownController = CountDownController2()

    @Test
    fun ticksEachIntervalThenFinishesAndStops() {
        val ticks = mutableListOf<Long>()
        var runningAtFinish = false
        // The arguments are a 3_000 ms total, a 1_000 ms interval, the finish callback and the
        // tick callback, which gets the milliseconds left; the finish callback saves isRunning as
        // it is at that moment.
        countDown.start(3_000L, 1_000L, { runningAtFinish = countDown.isRunning }, { ticks += it })
        assertTrue(countDown.isRunning)

        // Four seconds covers the three-second total with room for the final callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))

        // The first tick comes at once, then one a second, counting down in whole seconds.
        assertEquals(listOf(3L, 2L, 1L), ticks.map { (it + 999) / 1000 })
        // isRunning is still true while the finish callback runs and is false only afterwards.
        assertTrue(runningAtFinish)
        assertFalse(countDown.isRunning)
    }

    @Test
    fun startingAgainReplacesTheRunningCountdown() {
        var firstFinished = false
        var secondFinished = false
        countDown.start(1_000L, 1_000L, { firstFinished = true }, {})
        countDown.start(5_000L, 1_000L, { secondFinished = true }, {})

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The first countdown would have ended within the two seconds idled; it did not, so the
        // second start dropped it.
        assertFalse(firstFinished)
        assertTrue(countDown.isRunning)

        countDown.cancel()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertFalse(secondFinished)
        assertFalse(countDown.isRunning)
    }
}
