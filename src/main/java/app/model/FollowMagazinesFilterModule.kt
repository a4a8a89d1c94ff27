package app.model

data class FollowMagazinesFilterModule(
    val categories: List<DocumentCategory>
) : ModuleEntity {

    /**
     * This is always null, so getName always returns null for this module.
     */
    private val analyticsId: String? = null

    override fun getName(): String? {
        return analyticsId
    }

    override fun getType(): ModuleType {
        return ModuleType.CLIENT_FOLLOW_MAGAZINES_FILTER
    }
}
