package com.solvirel.presentation.audio.player.screen

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.audioplayer.AudioSkipIntervalViewModel
import com.solvirel.app.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import player.actions.AudioSkipIntervalEvent

/** The skip interval sheet as the app's component builds its view model: the interval chosen is the player's skip. */
@RunWith(AppTestRunner::class)
class AudioSkipIntervalFragmentTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** Opens a new sheet and loads its options, as the sheet does when it resumes. */
    private fun openSheet(): AudioSkipIntervalViewModel {
        val sheet = AudioSkipIntervalFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, sheet).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return ViewModelProvider(sheet)[AudioSkipIntervalViewModel::class.java].apply {
            onEvent(AudioSkipIntervalEvent.LoadSkipDistance)
            waitFor { state.value.skipIntervalOptionsSeconds.isNotEmpty() }
        }
    }

    /** The view model's use cases run on the app's own dispatchers. */
    private fun waitFor(done: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun Any.field(name: String): Any =
        javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

    @Test
    fun theIntervalChosenBecomesThePlayersSkipAndIsSelectedNextTime() {
        val sheet = openSheet()
        val fifteen = sheet.state.value.skipIntervalOptionsSeconds.indexOf(15)
        val player = sheet.field("caseToSetAudioSkipDistance").field("audioController").field("audioPlayer")

        sheet.onEvent(AudioSkipIntervalEvent.SetSkipDistance(fifteen))
        sheet.onEvent(AudioSkipIntervalEvent.ShowSkipDistance)
        waitFor { player.field("skipLengthSeconds") == 15 }

        assertEquals(15, player.field("skipLengthSeconds"))
        val next = openSheet()
        waitFor { next.state.value.selectedOptionIndex == fifteen }
        assertEquals(fifteen, next.state.value.selectedOptionIndex)
    }
}
