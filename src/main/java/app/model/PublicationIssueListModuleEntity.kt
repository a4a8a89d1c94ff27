package app.model

/**
 * The private analyticsId still takes part in data class equality, and getName may return null.
 */
data class PublicationIssueListModuleEntity(
    private val analyticsId: String?,
    val documents: List<Document>
) : ModuleEntity {

    override fun getName(): String? {
        return analyticsId
    }

    override fun getType(): ModuleType {
        return ModuleType.PUBLICATION_ISSUE_LIST
    }
}
