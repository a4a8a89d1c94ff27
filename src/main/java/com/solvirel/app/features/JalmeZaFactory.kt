/*
 * Turns a FeatureConfig into the matching IJalmeZa feature object, and offers fluent builders that
 * fill in those configs. A caller picks a builder subclass, chains setters that mutate that
 * builder's single config instance, calls build, and passes the result to create, which dispatches
 * on the sealed config subtype to a private helper. Because each builder holds one mutable config,
 * build hands back that same object, so later setter calls still change it. The default state can
 * depend on the brand flavor read from BuildConfig when setDefaultState runs.
 */
package com.solvirel.app.features

import com.solvirel.app.build.BuildConfig
import com.solvirel.app.features.JalmeZaChoice.ChoiceChangeListener
import com.solvirel.app.features.IJalmeZa.State
import com.solvirel.app.features.IJalmeZa.State.Off

class JalmeZaFactory : IJalmeZaFactory {
    /**
     * The concrete result type is chosen by the config subtype, not by T. Since T is erased, the
     * cast is unchecked here, and a mismatched T only fails with ClassCastException where the
     * caller uses the result. The when needs no else branch because FeatureConfig is sealed, so a
     * new subtype needs a new branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T: IJalmeZa> create(config: FeatureConfig): T =
        when (config) {
            is FeatureConfig.ToggleFeatureConfig -> createToggle(config)
            is FeatureConfig.ChoiceFeatureConfig -> createChoice(config)
            is FeatureConfig.ActionFeatureConfig -> createAction(config)
            is FeatureConfig.TextFeatureConfig -> createText(config)
            is FeatureConfig.ToggleWithTextFeatureConfig -> createToggleWithText(config)
        } as T

    /**
     * Each helper copies title, description and defaultState, plus whatever fields its own config
     * subtype adds.
     */
    private fun createToggle(
        config: FeatureConfig.ToggleFeatureConfig
    ): JalmeZaToggle = JalmeZaToggle(
        config.title,
        config.description,
        config.defaultState
    )

    /**
     * Adds the text hint on top of the toggle fields; the hint is an empty string unless a builder
     * set it.
     */
    private fun createToggleWithText(config: FeatureConfig.ToggleWithTextFeatureConfig) = JalmeZaToggleWithText(
        config.title,
        config.description,
        config.defaultState,
        config.textHint
    )

    private fun createAction(config: FeatureConfig.ActionFeatureConfig): JalmeZaAction = JalmeZaAction(
            config.title,
            config.description,
            config.defaultState
    )

    /**
     * The choices list is passed as stored, which is empty unless setChoices was called.
     */
    private fun createChoice(config: FeatureConfig.ChoiceFeatureConfig): JalmeZaChoice = JalmeZaChoice(
            config.title,
            config.description,
            config.defaultState,
            config.choices
    )

    /**
     * Both textHint and actionName default to empty strings when the builder never set them.
     */
    private fun createText(config: FeatureConfig.TextFeatureConfig) = JalmeZaText(
            config.title,
            config.description,
            config.defaultState,
            config.textHint,
            config.actionName
    )

    /**
     * All properties are var so builders can fill them in after construction.
     * onStateListenerOverride is not exposed by any subclass constructor, so it stays false unless
     * set through setOnStateListenerOverride.
     */
    sealed class FeatureConfig(
        var title: String,
        var description: String,
        var defaultState: State = Off,
        var onStateListener: JalmeZa.OnStateListener?,
        var onStateListenerOverride: Boolean = false
    ) {
        // Every subclass gives every parameter a default, which lets the builders create an empty
        // config before any setter runs.
        class ToggleFeatureConfig(
            title: String = "",
            description: String = "",
            defaultState: State = Off,
            onStateListener: JalmeZa.OnStateListener? = null
        ): FeatureConfig(title, description, defaultState, onStateListener)

        class ChoiceFeatureConfig(
            title: String = "",
            description: String = "",
            defaultState: State = Off,
            onStateListener: JalmeZa.OnStateListener? = null,
            var choices: List<String> = emptyList(),
            var choiceChangeListener: ChoiceChangeListener? = null
        ): FeatureConfig(title, description, defaultState, onStateListener)

        class TextFeatureConfig(
            title: String = "",
            description: String = "",
            defaultState: State = Off,
            onStateListener: JalmeZa.OnStateListener? = null,
            var actionListener: JalmeZaText.ActionListener? = null,
            var textHint: String ="",
            var actionName: String =""
        ) : FeatureConfig(title, description, defaultState, onStateListener)

        class ActionFeatureConfig(
            title: String = "",
            description: String = "",
            defaultState: State = Off,
            onStateListener: JalmeZa.OnStateListener? = null,
            var actionListener: JalmeZaAction.ActionListener? = null
        ): FeatureConfig(title, description, defaultState, onStateListener)

        class ToggleWithTextFeatureConfig(
            title: String = "",
            description: String = "",
            defaultState: State = Off,
            onStateListener: JalmeZa.OnStateListener? = null,
            var textHint: String = "",
            var textChangeListener: JalmeZaToggleWithText.OnTextChange? = null
        ) : FeatureConfig(
            title, description, defaultState, onStateListener
        )
    }

    /**
     * Returns the base type so callers can hold builders of any config kind behind one interface.
     */
    interface IFeatureConfigBuilder {
        fun build(): FeatureConfig
    }

    /**
     * Subclasses create their config once as a property initializer, so one builder instance owns
     * exactly one config. The base setters return FeatureConfigBuilder<T>, so in a chain a
     * subclass setter such as setChoices must come before them, or be called in a separate
     * statement.
     */
    abstract class FeatureConfigBuilder<T: FeatureConfig>: IFeatureConfigBuilder {
        abstract val featureConfig: T

        /**
         * Returns the same instance, not a copy; calling build twice yields the same object.
         */
        override fun build(): T {
            return featureConfig
        }

        fun setTitle(title: String): FeatureConfigBuilder<T> {
            featureConfig.title = title
            return this
        }

        fun setDescription(description: String): FeatureConfigBuilder<T> {
            featureConfig.description = description
            return this
        }

        fun setOnStateListener(onStateListener: JalmeZa.OnStateListener): FeatureConfigBuilder<T> {
            featureConfig.onStateListener = onStateListener
            return this
        }

        fun setOnStateListenerOverride(onStateListenerOverride: Boolean): FeatureConfigBuilder<T> {
            featureConfig.onStateListenerOverride = onStateListenerOverride
            return this
        }

        /**
         * PREMIUM is checked before DOCUMENTS, and an override only applies on its own flavor. For
         * example, with default Off and an everand override On, a DOCUMENTS build keeps Off unless
         * a solvirel override is also given.
         */
        fun setDefaultState(
            defaultState: State,
            everandDefaultStateOverride: State? = null,
            solvirelDefaultStateOverride: State? = null
        ): FeatureConfigBuilder<T> {
            // Example: with defaultState Off, an everand override On and a solvirel override Off,
            // a PREMIUM build stores On. A DOCUMENTS build stores Off, and any other flavor stores
            // the plain default Off.
            var state = defaultState

            // A flavor-specific override, when given, replaces the default state
            if (everandDefaultStateOverride != null && BuildConfig.getBrandFlavor() == BuildConfig.BrandFlavor.PREMIUM) {
                state = everandDefaultStateOverride
            } else if (solvirelDefaultStateOverride != null && BuildConfig.getBrandFlavor() == BuildConfig.BrandFlavor.DOCUMENTS) {
                state = solvirelDefaultStateOverride
            }

            // Written only once, after the flavor check, so the config never holds an intermediate
            // value.
            featureConfig.defaultState = state

            return this
        }
    }

    class ToggleFeatureConfigBuilder: FeatureConfigBuilder<FeatureConfig.ToggleFeatureConfig>() {
        /**
         * Starts with an empty title and description and state Off.
         */
        override val featureConfig = FeatureConfig.ToggleFeatureConfig()
    }

    class ChoiceFeatureConfigBuilder: FeatureConfigBuilder<FeatureConfig.ChoiceFeatureConfig>() {
        override val featureConfig = FeatureConfig.ChoiceFeatureConfig()

        /**
         * Replaces any earlier list rather than appending to it.
         */
        fun setChoices(choices: List<String>): ChoiceFeatureConfigBuilder {
            featureConfig.choices = choices
            return this
        }

        fun setChoiceChangeListener(choiceChangeListener: ChoiceChangeListener?): ChoiceFeatureConfigBuilder{
            featureConfig.choiceChangeListener = choiceChangeListener
            return this
        }
    }

    class TextFeatureConfigBuilder: FeatureConfigBuilder<FeatureConfig.TextFeatureConfig>() {
        override val featureConfig = FeatureConfig.TextFeatureConfig()

        fun setActionListener(actionListener: JalmeZaText.ActionListener): TextFeatureConfigBuilder {
            featureConfig.actionListener = actionListener
            return this
        }

        /**
         * A missing action listener is reported through handleException. The config is still
         * returned unless that call throws.
         */
        override fun build(): FeatureConfig.TextFeatureConfig {
            if (featureConfig.actionListener == null) {
                handleException(IllegalStateException("actionListener should not be null"))
            }

            return super.build()
        }

        /**
         * Stores into textHint, which createText forwards as the input hint.
         */
        fun setTextInputHint(hint: String): TextFeatureConfigBuilder {
            featureConfig.textHint = hint
            return this
        }

        /**
         * Stores the label that createText forwards as actionName.
         */
        fun setActionName(name: String): TextFeatureConfigBuilder{
            featureConfig.actionName =name
            return this
        }
    }

    class ActionFeatureConfigBuilder: FeatureConfigBuilder<FeatureConfig.ActionFeatureConfig>() {
        override val featureConfig = FeatureConfig.ActionFeatureConfig()

        fun setActionListener(actionListener: JalmeZaAction.ActionListener): ActionFeatureConfigBuilder {
            featureConfig.actionListener = actionListener
            return this
        }

        /**
         * Same check as the text builder. setActionListener takes a non-null listener, so only a
         * builder that was never given one reaches the report.
         */
        override fun build(): FeatureConfig.ActionFeatureConfig {
            if (featureConfig.actionListener == null) {
                handleException(IllegalStateException("actionListener should not be null"))
            }

            return super.build()
        }
    }

    class ToggleWithTextFeatureConfigBuilder: FeatureConfigBuilder<FeatureConfig.ToggleWithTextFeatureConfig>() {
        override val featureConfig = FeatureConfig.ToggleWithTextFeatureConfig()

        /**
         * Named setTextHint here, unlike setTextInputHint on the text builder, though both fill a
         * textHint field.
         */
        fun setTextHint(hint: String): ToggleWithTextFeatureConfigBuilder {
            featureConfig.textHint = hint
            return this
        }
    }
}
