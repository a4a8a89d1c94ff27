/*
 * Filter module over magazine categories, whose analytics name is always null.
 */
package app.model

data class FollowMagazinesFilterModule(
    val categories: List<Interest2>
) : ModuleEntity {

    private val analyticsId: String? = null

    override val name: String? get() = analyticsId

    override val type: ModuleType get() = ModuleType.CLIENT_FOLLOW_MAGAZINES_FILTER
}
