package app.features

/**
 * Features that developer settings can switch or fill in; JalmeZaMapper gives the setting behind
 * each and JalmeZa.toFeatureFlag the way back.
 */
enum class FeatureFlag {
    AiAssistant,
    AlwaysShowMibeBexDrawer,
    AlwaysShowMibeBexTooltip,
    AlwaysShowPromoDrawer,
    AudioPlayerV3,
    ConversationalRecs,
    DisplayModuleTypes,
    FakeGooglePlayCountryCode,
    FakePromoDrawer,
    IgnoreBillingMetaData,
    RedeemDocumentReadingTimeThreshold,
    ReduceSaveDocumentPromptDelay,
    ReducedUnlocksTrial,
    VisibleUnlimitedContent,
    WebViewSearch,
}
