/*
 * Wraps an Interest2 as a grid or list module, each case reporting analyticsId as its name.
 */
package app.model

sealed class InterestModuleEntity : ModuleEntity {

    data class InterestGridModuleEntity(
        val analyticsId: String?,
        val interest: Interest2,
        val imageURL: String,
        val isBestsellerCard: Boolean
    ) : InterestModuleEntity() {
        /**
         * Declared in the body, type stays out of equals, hashCode and copy, and is fixed per
         * case.
         */
        override val type: ModuleType = ModuleType.INTEREST_GRID
        /**
         * name is null whenever analyticsId is null.
         */
        override val name: String? get() = analyticsId
    }

    data class InterestListModuleEntity(
        val analyticsId: String?,
        val interest: Interest2
    ) : InterestModuleEntity() {
        override val type: ModuleType = ModuleType.INTEREST_LIST
        override val name: String? get() = analyticsId
    }
}
