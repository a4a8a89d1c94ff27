package app.model

/** The app's switchable features, each read through its remote feature flag. */
enum class JalmeZa {
    AudioPlayer3,
    AlwaysShowMibeBexDrawer,
    AlwaysShowMibeBexTooltip,
    AlwaysShowPromoDrawer,
    DisplayModuleTypes,
    FakePromoDrawer,
    IgnoreBillingMetaData,
    RedeemDocumentReadingTimeThreshold,
    ReduceSaveDocumentPromptDelay,
    VisibleUnlimitedContent,
    ConversationalRecs,
    AiAssistant,
    FakeGooglePlayCountryCode,
    WebViewSearch,
    ReducedUnlocksTrial,
}
