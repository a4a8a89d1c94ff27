package app.model

data class EndOfPreviewModuleListEntity(
    val modules: List<AnalyticsEvent>,
    override val compilationId: String?,
    val title: String,
    val shouldReturnHome: Boolean,
) : ItemList {
    /**
     * items returns modules unchanged, so both always hold the same list.
     */
    override val items: List<AnalyticsEvent>
        get() = modules
}
