package pelvetor

import com.solvirel.app.features.JalmeZaChoice
import com.solvirel.app.features.JalmeZaToggleWithText
import app.features.DevSettingsRepository
import app.features.FeatureFlag

class JalmeZaChoiceReader : DevSettingsRepository {
    /**
     * The cast throws ClassCastException unless the flag maps to a JalmeZaChoice.
     */
    override fun getChoice(feature: FeatureFlag): String {
        return with(JalmeZaMapper) {
            (feature.toJalmeZa() as JalmeZaChoice).choice
        }
    }

    /**
     * Needs no cast, so it works for any mapped flag.
     */
    override fun isOn(feature: FeatureFlag): Boolean {
        return with(JalmeZaMapper) {
            feature.toJalmeZa()
        }.isOn
    }

    /**
     * Throws ClassCastException unless the flag maps to a JalmeZaToggleWithText.
     */
    override fun getInputText(feature: FeatureFlag): String {
        return with(JalmeZaMapper) {
            (feature.toJalmeZa() as JalmeZaToggleWithText).inputText
        }
    }
}
