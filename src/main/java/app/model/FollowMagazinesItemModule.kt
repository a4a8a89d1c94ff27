/*
 * Module wrapping one observable magazine gate, named by the optional analyticsId.
 */
package app.model

import kotlinx.coroutines.flow.Flow

data class FollowMagazinesItemModule(
    private val analyticsId: String?,
    val magazine: Flow<AccessGate>
) : ModuleEntity {

    override val name: String? get() = analyticsId

    override val type: ModuleType get() = ModuleType.CLIENT_FOLLOW_MAGAZINES_ITEM

}
