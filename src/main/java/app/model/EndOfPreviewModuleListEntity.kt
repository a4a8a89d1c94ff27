/*
 * Holds a titled list of modules, exposed through items, plus a compilation id and a return-home
 * flag.
 */
package app.model

data class EndOfPreviewModuleListEntity(
    val modules: List<ModuleEntity>,
    val compilationId: String?,
    override val title: String,
    val shouldReturnHome: Boolean,
) : ItemList {
    override val items: List<ModuleEntity>
        get() = modules
}
