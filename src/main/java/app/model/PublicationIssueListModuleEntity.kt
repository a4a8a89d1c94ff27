/*
 * Module listing publication issues as labeled items, named by its optional analyticsId.
 */
package app.model

data class PublicationIssueListModuleEntity(
    private val analyticsId: String?,
    val documents: List<LabeledItem>
) : ModuleEntity {

    override val name: String? get() = analyticsId

    override val type: ModuleType get() = ModuleType.PUBLICATION_ISSUE_LIST
}
