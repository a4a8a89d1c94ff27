/*
 * Asks the app's view-model factory map, through a saved-state factory for a hosted fragment, for
 * each audio sheet's view model and checks that the exact class comes back.
 */
package com.solvirel.presentation.audio.player.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.audioplayer.AudioOptionsViewModel
import app.audioplayer.AudioSkipIntervalViewModel
import app.audioplayer.AutoplayViewModel
import app.audioplayer.PlaybackSpeedViewModel
import app.audioplayer.SleepTimerViewModel
import app.di3.ServiceLocator
import com.solvirel.app.AppTestRunner
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppTestRunner::class)
class AudioSheetViewModelsTest {

    /** The host fragments ask ViewModelDelegate, which asks the app's view-model map, as here. */
    @Test
    fun eachAudioSheetGetsItsViewModelFromTheAppsMap() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        // commitNow attaches the fragment at once, so it is added before its saved-state factory
        // is built.
        activity.supportFragmentManager.beginTransaction().add(fragment, null).commitNow()
        // A fragment built with no arguments has null arguments, which the factory is given as
        // they are.
        val factory = ServiceLocator.get().lazyViewModelFactoryMap().get().createSavedStateFactory(fragment, fragment.arguments)
        val viewModels = ViewModelProvider(fragment, factory)

        for (type in listOf(PlaybackSpeedViewModel::class.java, SleepTimerViewModel::class.java, AudioOptionsViewModel::class.java,
                AutoplayViewModel::class.java, AudioSkipIntervalViewModel::class.java)) {
            // assertSame on the class rejects a subclass or another model that the map might
            // return for the type.
            assertSame(type, viewModels[type].javaClass)
        }
    }
}
