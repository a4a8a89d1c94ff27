/*
 * Module entity wrapping one document, with followed and saved states streamed as flows.
 */
package app.model

import kotlinx.coroutines.flow.Flow

data class ObnoRenModuleEntity(
        val analyticsId : String?,
        val document : DocumentInfo2?,
        val isFollowed : Flow<Boolean?>,
        val isSaved : Flow<Boolean?>)
    : ModuleEntity
{
    override val type : ModuleType
        get() = ModuleType.HERO_ISSUE_ITEM
    // Name reuses the analytics id, so it may be null.
    override val name: String? get() = analyticsId
}
