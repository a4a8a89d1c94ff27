/*
 * Adapts a followed item to ContentItem: its product type serves as details and its follow id as
 * position.
 */
package app.model

data class FollowDocument(
    val followId: Int,
    override val title: String,
    val followItemType: ProductType,
) : ContentItem {
    override val details: ProductType
        get() = followItemType
    override val position: Int
        get() = followId
}
