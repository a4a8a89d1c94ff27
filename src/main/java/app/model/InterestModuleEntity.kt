package app.model

/**
 * Sealed, so a when over both subclasses is exhaustive; each subclass fixes its own module type.
 */
sealed class InterestModuleEntity : ModuleEntity {

    data class InterestGridModuleEntity(
        override val analyticsId: String?,
        val interest: Interest2,
        val imageURL: String,
        val isBestsellerCard: Boolean
    ) : InterestModuleEntity() {
        override val type: ModuleType = ModuleType.INTEREST_GRID
    }

    data class InterestListModuleEntity(
        override val analyticsId: String?,
        val interest: Interest2
    ) : InterestModuleEntity() {
        override val type: ModuleType = ModuleType.INTEREST_LIST
    }
}
