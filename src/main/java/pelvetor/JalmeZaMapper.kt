/*
 * Maps each feature flag to the developer setting that holds its value, which the reader then
 * casts to read a toggle, a choice or input text. Because the when is an expression with no else
 * branch, it must cover every FeatureFlag case, so a new flag needs a branch here before the code
 * compiles.
 */
package pelvetor

import com.solvirel.app.features.JalmeZa
import com.solvirel.app.features.DevSettings
import app.features.FeatureFlag

/**
 * Callers reach toJalmeZa with `with(JalmeZaMapper)`, because the extension is declared
 * inside this object.
 */
object JalmeZaMapper {
    /** Returns the developer setting that backs this feature flag. */
    fun FeatureFlag.toJalmeZa(): JalmeZa = when (this) {
        FeatureFlag.IgnoreBillingMetaData -> DevSettings.Features.ignoreBillingMetadata
        FeatureFlag.FakePromoDrawer -> DevSettings.Features.showFakePromoDrawer
        // The setting's name differs from the flag's here, so searching by the flag name will not
        // find it.
        FeatureFlag.ReduceSaveDocumentPromptDelay -> DevSettings.Features.reducePromptDisplayTime
        FeatureFlag.AlwaysShowMibeBexDrawer -> DevSettings.Features.alwaysShowMibeBexDrawer
        FeatureFlag.AlwaysShowMibeBexTooltip -> DevSettings.Features.alwaysShowMibeBexTooltip
        FeatureFlag.AlwaysShowPromoDrawer -> DevSettings.Features.alwaysShowPromoDrawer
        FeatureFlag.VisibleUnlimitedContent -> DevSettings.Features.visibleUnlimitedContent
        FeatureFlag.ConversationalRecs -> DevSettings.Features.conversationalRecs
        FeatureFlag.AiAssistant -> DevSettings.Features.aiAssistant
        FeatureFlag.AudioPlayerV3 -> DevSettings.Features.audioPlayerV3
        FeatureFlag.FakeGooglePlayCountryCode -> DevSettings.Features.fakeGooglePlayCountryCode
        // This flag also maps to a setting under a different name, bookReadingTimeThreshold.
        FeatureFlag.RedeemDocumentReadingTimeThreshold -> DevSettings.Features.bookReadingTimeThreshold
        FeatureFlag.DisplayModuleTypes -> DevSettings.Features.displayModuleTypes
        FeatureFlag.WebViewSearch -> DevSettings.Features.webViewSearch
        FeatureFlag.ReducedUnlocksTrial -> DevSettings.Features.reducedUnlocksTrial
    }
}
