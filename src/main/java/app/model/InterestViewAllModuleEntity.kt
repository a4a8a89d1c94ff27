/*
 * Describes an interest view-all module whose analytics id doubles as its name.
 */
package app.model

data class InterestViewAllModuleEntity(
    val analyticsId: String?,
    val title: String
) : ModuleEntity {
    override val name: String? get() = analyticsId
    override val type: ModuleType get() = ModuleType.INTEREST_VIEW_ALL
}
