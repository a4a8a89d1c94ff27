/*
 * Wraps a module list as an ItemList, exposing modules as items and compilationId as title.
 */
package app.model

data class DefaultModuleList(
    val modules: List<ModuleEntity>,
    val compilationId: String?,
) : ItemList {

    override val items: List<ModuleEntity>
        get() = modules

    override val title: String?
        get() = compilationId
}
