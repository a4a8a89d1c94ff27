package app.model

interface ContentModuleEntity : ModuleEntity {
    val authorName: String?

    /**
     * Nullable: a module without a position has none.
     */
    val priority: Int?
    val subtitle: String?
}
