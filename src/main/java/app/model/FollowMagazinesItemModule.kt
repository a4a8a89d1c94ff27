package app.model

import reactive.Flow

/**
 * Equality compares the magazine Flow object itself, not the values it emits.
 */
data class FollowMagazinesItemModule(
    private val analyticsId: String?,
    val magazine: Flow<FlowResult<Document>>
) : ModuleEntity {

    override fun getName(): String? {
        return analyticsId
    }

    override fun getType(): ModuleType {
        return ModuleType.CLIENT_FOLLOW_MAGAZINES_ITEM
    }

}
