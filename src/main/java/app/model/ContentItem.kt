package app.model

/**
 * Read-only contract: every member is a property.
 */
interface ContentItem {
    val details: ProductType
    val position: Int
    val title: String
}
