package app.features

/** Reads the developer settings behind feature flags (JalmeZaChoiceReader). */
interface DevSettingsRepository {
    fun getChoice(feature: FeatureFlag): String

    fun isOn(feature: FeatureFlag): Boolean

    fun getInputText(feature: FeatureFlag): String

    fun isEnabled(feature: FeatureFlag): Boolean = isOn(feature)

    /** The chosen value of a choice setting. */
    fun getValue(feature: FeatureFlag): String = getChoice(feature)
}
