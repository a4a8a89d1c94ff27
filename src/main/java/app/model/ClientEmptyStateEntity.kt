/*
 * A module entity whose type is always CLIENT_EMPTY_STATE and whose name is always null.
 */
package app.model

import androidx.annotation.Keep

@Keep
data class ClientEmptyStateEntity(
    val emptyStateType: ContentState
) : ModuleEntity {

    override val type: ModuleType
        get() = ModuleType.CLIENT_EMPTY_STATE

    override val name: String?
        get() = null

}
