/*
 * Converts each JalmeZa entry into its FeatureFlag counterpart, one to one, with no two entries
 * sharing a flag. Every name matches except one, so callers can go from one enum to the other
 * without a lookup table.
 */
package app.features

import app.model.JalmeZa

/**
 * This when has no else branch, so a JalmeZa entry added without a mapping here fails to
 * compile.
 */
fun JalmeZa.toFeatureFlag(): FeatureFlag =
    when (this) {
        // This is the only pair whose names differ: AudioPlayer3 becomes AudioPlayerV3.
        JalmeZa.AudioPlayer3 -> FeatureFlag.AudioPlayerV3
        JalmeZa.AlwaysShowMibeBexDrawer -> FeatureFlag.AlwaysShowMibeBexDrawer
        JalmeZa.AlwaysShowMibeBexTooltip -> FeatureFlag.AlwaysShowMibeBexTooltip
        JalmeZa.AlwaysShowPromoDrawer -> FeatureFlag.AlwaysShowPromoDrawer
        JalmeZa.DisplayModuleTypes -> FeatureFlag.DisplayModuleTypes
        JalmeZa.FakePromoDrawer -> FeatureFlag.FakePromoDrawer
        JalmeZa.IgnoreBillingMetaData -> FeatureFlag.IgnoreBillingMetaData
        JalmeZa.RedeemDocumentReadingTimeThreshold -> FeatureFlag.RedeemDocumentReadingTimeThreshold
        JalmeZa.ReduceSaveDocumentPromptDelay -> FeatureFlag.ReduceSaveDocumentPromptDelay
        JalmeZa.VisibleUnlimitedContent -> FeatureFlag.VisibleUnlimitedContent
        JalmeZa.ConversationalRecs -> FeatureFlag.ConversationalRecs
        JalmeZa.AiAssistant -> FeatureFlag.AiAssistant
        JalmeZa.FakeGooglePlayCountryCode -> FeatureFlag.FakeGooglePlayCountryCode
        JalmeZa.WebViewSearch -> FeatureFlag.WebViewSearch
        // Order does not matter here, but a new flag must be added to both enums and mapped here.
        JalmeZa.ReducedUnlocksTrial -> FeatureFlag.ReducedUnlocksTrial
    }
