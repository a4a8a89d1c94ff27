package app.model

data class InterestViewAllModuleEntity(
    val analyticsId: String?,
    val title: String
) : ModuleEntity {
    /**
     * The name comes from analyticsId, not title, so it may be null.
     */
    override fun getName(): String? = analyticsId
    override fun getType(): ModuleType = ModuleType.INTEREST_VIEW_ALL
}
