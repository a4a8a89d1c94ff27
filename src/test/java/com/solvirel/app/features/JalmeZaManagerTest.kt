/*
 * Checks how JalmeZaManager builds toggle and choice objects from configs, and how those objects
 * read and write their state. Each step builds a new manager over the same SharedPreferences file,
 * so a value seen by a later manager was persisted and not held in memory. The last test also
 * writes the preference directly, to leave a stored choice that no longer exists.
 */
package com.solvirel.app.features

import android.app.Application
import android.content.Context
import com.solvirel.app.features.JalmeZaFactory.ChoiceFeatureConfigBuilder
import com.solvirel.app.features.JalmeZaFactory.ToggleFeatureConfigBuilder
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The developer features' states as the settings screens change them, on this release build. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JalmeZaManagerTest {

    private val prefs by lazy { RuntimeEnvironment.getApplication().getSharedPreferences("dev", Context.MODE_PRIVATE) }

    /**
     * A new EventBus per manager keeps these tests off the default bus, so only prefs carry state
     * from one manager to the next.
     */
    private fun manager() = JalmeZaManager(prefs, EventBus(), JalmeZaFactory())

    private fun toggle(title: String, state: IJalmeZa.State) =
        ToggleFeatureConfigBuilder().setTitle(title).setDefaultState(state).build()

    @Test
    fun toggleIsStoredAndReset() {
        val config = toggle("Debug only", IJalmeZa.State.Debug)
        val feature: JalmeZaToggle = manager().create(config)
        assertFalse(feature.isOn)

        feature.setOn(true)
        val again: JalmeZaToggle = manager().create(config)
        assertTrue(again.isOn)

        again.reset()
        assertFalse(again.isOn)
    }

    @Test
    fun releaseFeatureStaysOn() {
        val feature: JalmeZaToggle = manager().create(toggle("Shipped", IJalmeZa.State.Release))
        feature.setOn(false)
        assertTrue(feature.isOn)
        assertFalse(feature.isModifiable)
    }

    @Test
    fun choiceFallsBackToFirstWhenStoredOneIsGone() {
        val config = ChoiceFeatureConfigBuilder().setChoices(listOf("a", "b")).setTitle("Pick").build()
        val feature: JalmeZaChoice = manager().create(config)
        // With nothing stored, the value is the first of the choices.
        assertEquals("a", feature.choice)
        feature.choice = "b"
        assertEquals("b", manager().create<JalmeZaChoice>(config).choice)

        // The key is the prefix plus the config title "Pick". commit writes at once, so the next
        // manager reads "gone", which is not among the choices and falls back to "a".
        prefs.edit().putString("DEV_FEATURE_CHOICE_Pick", "gone").commit()
        assertEquals("a", manager().create<JalmeZaChoice>(config).choice)
    }
}
