/*
 * Converts stored string names into app enums by exact, case-sensitive name match, falling back to
 * a fixed default instead of returning null.
 */
package app.mapping

import app.follows.DataFollowedItem
import app.model.FollowedItem
import app.model.PromptDisplayState
import app.model.ProductType

fun DataFollowedItem.convertStatus(): FollowedItem {
    val serverId = this.serverId
    val productType = ProductType.values().find {
        this.documentType == it.name
    } ?: ProductType.UNKNOWN
    return FollowedItem(
        serverId = serverId,
        productType = productType
    )
}

/**
 * Any name that matches no constant yields SHOWN.
 */
fun String.parseShownState(): PromptDisplayState =
    PromptDisplayState.values().find { this == it.name } ?: PromptDisplayState.SHOWN
