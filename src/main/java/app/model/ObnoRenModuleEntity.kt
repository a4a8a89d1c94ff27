package app.model

import reactive.Flow

/**
 * isFollowed and isSaved may emit null, which is a separate value from false.
 */
data class ObnoRenModuleEntity(
        override val analyticsId : String?,
        val document : Document?,
        val isFollowed : Flow<Boolean?>,
        val isSaved : Flow<Boolean?>)
    : ModuleEntity
{
    override val type : ModuleType
        get() = ModuleType.HERO_ISSUE_ITEM
}
