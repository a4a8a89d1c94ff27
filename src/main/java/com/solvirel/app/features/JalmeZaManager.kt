/*
 * Builds feature objects through the injected factory and attaches listeners that keep their state
 * in SharedPreferences and announce changes on the EventBus. create gets an instance from the
 * factory and sets a shared build provider and reset listener. It then wraps the caller's optional
 * state listener and adds the listener that matches the concrete subtype. Stored values sit under
 * keys made of a fixed prefix plus the feature title. Each write goes to preferences before the
 * event is posted and the caller's listener is told.
 */
package com.solvirel.app.features

import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import com.solvirel.app.build.BuildConfig
import org.greenrobot.eventbus.EventBus

class JalmeZaManager(
    val sharedPreferences: SharedPreferences,
    val eventBus: EventBus,
    val factory: IJalmeZaFactory) {

    // Wire up the build provider, shared preferences, and bus events
    fun <T: JalmeZa> create(config: JalmeZaFactory.FeatureConfig): T {
        // The factory alone decides the concrete subtype, and the branches below use hard casts,
        // so config must be the FeatureConfig subclass that matches it or a ClassCastException is
        // thrown.
        val feature: JalmeZa = factory.create(config)
        feature.buildProvider = buildProvider
        feature.resetListener = resetListener
        // isOn reads this flag from the feature on every call, so it decides whether
        // config.onStateListener replaces the stored value.
        feature.onStateListenerOverride = config.onStateListenerOverride
        feature.onStateListener = defaultOnStateListener(config.onStateListener)
        when (feature) {
            is JalmeZaAction -> {
                val actionConfig = config as JalmeZaFactory.FeatureConfig.ActionFeatureConfig
                // The !! makes an actionListener mandatory for action features; a null one throws
                // NullPointerException here, at creation time.
                feature.actionListener = defaultActionChangeListener(actionConfig.actionListener!!)
            }
            is JalmeZaText -> {
                val textConfig = config as JalmeZaFactory.FeatureConfig.TextFeatureConfig
                feature.actionListener = defaultTextActionListener(textConfig.actionListener!!)
            }
            is JalmeZaChoice -> {
                // Only this branch uses a safe cast, so a choice feature may come with a config of
                // another type and then gets no caller listener.
                val choiceConfig = config as? JalmeZaFactory.FeatureConfig.ChoiceFeatureConfig
                feature.choiceChangeListener = defaultChoiceChangeListener(feature, choiceConfig?.choiceChangeListener)
            }
            is JalmeZaToggleWithText -> {
                val toggleWithTextConfig = config as JalmeZaFactory.FeatureConfig.ToggleWithTextFeatureConfig
                feature.textChangeListener = defaultToggleWithTextTextChangeListener(feature, toggleWithTextConfig.textChangeListener)
            }
        }

        // The cast to T is unchecked at runtime because of erasure, so a wrong T fails with
        // ClassCastException where the caller uses the result.
        @Suppress("UNCHECKED_CAST")
        return feature as T
    }

    /**
     * Delegates straight to the configured listener and adds no behaviour of its own.
     */
    private fun defaultActionChangeListener(listener: JalmeZaAction.ActionListener): JalmeZaAction.ActionListener =
        object : JalmeZaAction.ActionListener {
            override fun onActionTriggered(activity: FragmentActivity) {
                listener.onActionTriggered(activity)
            }
        }

    private fun defaultTextActionListener(listener: JalmeZaText.ActionListener): JalmeZaText.ActionListener =
        object : JalmeZaText.ActionListener {
            override fun onActionTriggered(activity: FragmentActivity, inputText: String) {
                listener.onActionTriggered(activity, inputText)
            }
        }

    // Function that will provide a default implementation for the onStateListener as well
    // bridge the gap between calling into the optional listener
    private fun defaultOnStateListener(
        onStateListener: JalmeZa.OnStateListener?,
    ): JalmeZa.OnStateListener {
        return object : JalmeZa.OnStateListener {
            override fun isOn(feature: IJalmeZa): Boolean {
                // The cast gives access to the JalmeZa members used below and throws
                // ClassCastException for any other IJalmeZa implementation.
                feature as JalmeZa // Normalize IJalmeZa, this should only be of type JalmeZa

                var isOn =
                    sharedPreferences.getBoolean(enabledPrefsKey(feature), feature.isOnByDefault)
                // Example: with no override and defaultState Release, this returns true whatever
                // is stored. With another defaultState, it returns the stored value, or
                // isOnByDefault when nothing is stored. With the override set and no listener, the
                // stored value stands.
                when {
                    feature.onStateListenerOverride -> onStateListener?.let { isOn = it.isOn(feature) }
                    feature.defaultState != IJalmeZa.State.Release -> isOn = isOn
                    else -> isOn = true
                }
                return isOn
            }

            override fun onChanged(feature: IJalmeZa, isOn: Boolean) {
                // apply() updates the in-memory preferences at once, so event subscribers read the
                // new value even before the disk write ends.
                sharedPreferences.edit().putBoolean(enabledPrefsKey(feature), isOn).apply()
                eventBus.post(JalmeZaChangedEvent(feature))
                onStateListener?.onChanged(feature, isOn)
            }
        }
    }

    private fun defaultChoiceChangeListener(
        feature: JalmeZaChoice,
        choiceChangeListener: JalmeZaChoice.ChoiceChangeListener?,
    ): JalmeZaChoice.ChoiceChangeListener {
        return object : JalmeZaChoice.ChoiceChangeListener {
            override fun defaultChoice(): String {
                // Requires a non-empty choices list; an empty one throws
                // IndexOutOfBoundsException.
                return feature.choices[0]
            }

            override fun onChanged(choice: String) {
                sharedPreferences.edit().putString(choicePrefsKey(feature), choice).apply()
                eventBus.post(JalmeZaChangedEvent(feature))
                choiceChangeListener?.onChanged(choice)
            }

            override fun onGetChoice(): String {
                // When a caller listener exists, its default choice wins over the first entry.
                val fallback = choiceChangeListener?.defaultChoice() ?: defaultChoice()
                val savedChoice = sharedPreferences.getString(
                    choicePrefsKey(feature),
                    fallback
                )!!

                // A non-empty answer from the caller's listener is returned as is, without a check
                // against feature.choices, and overrides anything stored.
                choiceChangeListener?.let { listener ->
                    if (listener.onGetChoice().isNotEmpty()) {
                        return listener.onGetChoice()
                    }
                }
                // Example: choices [a, b] with stored c and no caller listener returns a, so a
                // stored value that left the list falls back.
                return if (savedChoice in feature.choices) savedChoice else fallback
            }
        }
    }

    private fun defaultToggleWithTextTextChangeListener(
            feature: JalmeZaToggleWithText,
            listener: JalmeZaToggleWithText.OnTextChange?
    ): JalmeZaToggleWithText.OnTextChange {
        return object : JalmeZaToggleWithText.OnTextChange {
            /**
             * Read from preferences on each access, so it matches the last onTextChange write and
             * no copy is kept in the object.
             */
            override val text: String
                get() = sharedPreferences.getString(textPrefsKey(feature), "")!!

            /**
             * Unlike the state and choice listeners, this one posts no JalmeZaChangedEvent.
             */
            override fun onTextChange(newText: String) {
                sharedPreferences.edit().putString(textPrefsKey(feature), newText).apply()
                listener?.onTextChange(newText)
            }
        }
    }

    // Provides a default resetListener for all PelveTor
    private val resetListener = object : JalmeZa.ResetListener {
        // Removing the key makes isOn fall back to isOnByDefault on the next read.
        override fun onReset(feature: IJalmeZa) {
            sharedPreferences
                .edit()
                .remove(enabledPrefsKey(feature))
                .apply()

            // Choice features also lose their stored choice, so onGetChoice returns the fallback
            // again.
            if (feature is JalmeZaChoice) {
                sharedPreferences
                        .edit()
                        .remove(choicePrefsKey(feature))
                        .apply()
            }
        }
    }

    // Provides a default implementation for the buildProvider
    private val buildProvider = object : JalmeZa.BuildProvider {
        // Computed once, when the manager is built; it is null when no BuildType entry's toString
        // equals the configured build type.
        override val currentBuildType =
            IJalmeZa.BuildType.entries.firstOrNull { it.toString() == BuildConfig.getBuildType() }
    }

    /**
     * Keys depend only on the title, so two features with the same title share stored values.
     */
    private fun enabledPrefsKey(feature: IJalmeZa): String = "$DEV_FEATURE_ENABLED_PREFIX${feature.title}"

    private fun choicePrefsKey(feature: IJalmeZa): String = "$DEV_FEATURE_CHOICE_PREFIX${feature.title}"

    private fun textPrefsKey(feature: IJalmeZa): String = "$DEV_FEATURE_TEXT_PREFIX${feature.title}"

    /**
     * Separate prefixes let one title hold an on flag, a choice and a text without key clashes.
     */
    companion object {
        private const val DEV_FEATURE_ENABLED_PREFIX = "DEV_FEATURE_ENABLED_"
        private const val DEV_FEATURE_CHOICE_PREFIX = "DEV_FEATURE_CHOICE_"
        private const val DEV_FEATURE_TEXT_PREFIX = "DEV_FEATURE_TEXT_"
    }

}
