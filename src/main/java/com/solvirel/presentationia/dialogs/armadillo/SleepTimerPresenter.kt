/*
 * Backs a sleep timer dialog whose body is an inner fragment found by tag. Construction injects
 * the dependencies, starts a coroutine that loads the stored custom duration into hours and
 * minutes and publishes it through selectionLiveData, then loads the strings and theme name
 * synchronously, so the stored duration can arrive after construction ends. hours, minutes and
 * selectedOption are public mutable state read when the dialog closes. On close the duration is
 * saved only for the custom option, and the timer is then set from the three fields.
 */
package com.solvirel.presentationia.dialogs.armadillo

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.di3.ServiceLocator
import app.model.SleepTimerDuration
import app.resources.AppResourceIds
import app.viewer.events.SleepTimerDurationEvents
import app.viewer.events.SaveEvents
import bridge.ThemeBridge
import app.audio.controls.AnalyticsTrackerD as SleepTimerBridge
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import theme.ThemeManagerBridge
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SleepTimerPresenter(contextProvider: SolvirelDialogPresenter.ContextProvider) :
    SolvirelDialogPresenter.CustomWithInnerFragment(contextProvider) {

    @Inject
    lateinit var sleepTimerBridge: SleepTimerBridge
    @Inject
    lateinit var getTimerDuration: SleepTimerDurationEvents
    @Inject
    lateinit var saveTimerDuration: SaveEvents
    @Inject
    lateinit var themeManagerBridge: ThemeManagerBridge
    @Inject
    lateinit var themeBridge: ThemeBridge
    @Inject
    lateinit var application: Application

    private val titleTextValue: String
    private val positiveButtonTextValue: String
    private val negativeButtonText: String
    private val themeName: String

    var hours: Int = 0
    var minutes: Int = 0
    /**
     * Stays -1 until something assigns it; onDialogClosed passes it to setSleepTimer unchanged.
     */
    var selectedOption: Int = -1

    /**
     * Observers see nothing until the stored duration has been loaded.
     */
    val selectionLiveData = MutableLiveData<CustomSleepSelection>()

    init {
        ServiceLocator.get().inject(this)
        // Until the first duration arrives, hours and minutes stay 0, so a close before then sets
        // the timer with 0 and 0.
        scope.launch {
            getTimerDuration.launch(Unit).first().also { duration ->
                hours = duration.hours
                minutes = duration.minutes
                // Assigning value directly is LiveData.setValue, which must run on the main
                // thread.
                selectionLiveData.value = CustomSleepSelection(duration.hours, duration.minutes)
            }
        }

        titleTextValue = application.getString(AppResourceIds.sleep_timer_title)
        positiveButtonTextValue = application.getString(AppResourceIds.dialog_positive_button)
        negativeButtonText = application.getString(AppResourceIds.dialog_negative_button)
        themeName = themeManagerBridge.themeName()
    }

    override val fragmentTag: String get() {
        return "com.solvirel.app.audiobooks.armadillo.ArmadilloSleepTimerFragment"
    }

    override val fragmentArgs: Bundle get() {
        // A new empty Bundle is built on each read.
        return Bundle()
    }

    override val positiveButtonText: String get() = positiveButtonTextValue

    override val tertiaryButtonText: String get() = negativeButtonText

    /**
     * The theme name captured once in init, not read again later.
     */
    override val analyticsName: String get() = themeName

    override val titleText: String get() = titleTextValue

    override fun onDialogClosed() {
        // Only the custom option remembers the chosen duration
        if (sleepTimerBridge.getDefaultSleepMode() == selectedOption) {
            // The save runs asynchronously; setSleepTimer below does not wait for it.
            scope.launch {
                saveTimerDuration.launch(SleepTimerDuration(hours, minutes))
            }
        }

        sleepTimerBridge.setSleepTimer(selectedOption, hours, minutes)
    }

    data class CustomSleepSelection(val hours: Int, val minutes: Int)
}
