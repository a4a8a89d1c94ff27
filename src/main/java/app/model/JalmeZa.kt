package app.model

/**
 * The app's switchable features, each read through its remote feature flag; type is the kind of
 * row the dev settings give it (as DevSettings declares each feature).
 */
enum class JalmeZa(val type: SettingsRowType) {
    AudioPlayer3(SettingsRowType.Toggle),
    AlwaysShowMibeBexDrawer(SettingsRowType.Toggle),
    AlwaysShowMibeBexTooltip(SettingsRowType.Toggle),
    AlwaysShowPromoDrawer(SettingsRowType.Toggle),
    DisplayModuleTypes(SettingsRowType.Toggle),
    FakePromoDrawer(SettingsRowType.Choice),
    IgnoreBillingMetaData(SettingsRowType.Toggle),
    RedeemDocumentReadingTimeThreshold(SettingsRowType.Choice),
    ReduceSaveDocumentPromptDelay(SettingsRowType.Toggle),
    VisibleUnlimitedContent(SettingsRowType.Toggle),
    ConversationalRecs(SettingsRowType.Toggle),
    AiAssistant(SettingsRowType.Toggle),
    FakeGooglePlayCountryCode(SettingsRowType.Choice),
    WebViewSearch(SettingsRowType.Toggle),
    ReducedUnlocksTrial(SettingsRowType.Toggle),
}
