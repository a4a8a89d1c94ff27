/*
 * Wraps one labeled document as an article module whose name is its analytics id.
 */
package app.model

data class ArticleListItemModuleEntity(
    val analyticsId: String?,
    val document: LabeledItem,
) : ModuleEntity {
    override val name: String?
        get() = analyticsId
    override val type: ModuleType = ModuleType.ARTICLE
}
