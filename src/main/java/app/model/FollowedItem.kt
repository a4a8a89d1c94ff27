package app.model

/** An item the user follows, by its server id and kind. */
data class FollowedItem(val serverId: Int, val productType: ProductType)
