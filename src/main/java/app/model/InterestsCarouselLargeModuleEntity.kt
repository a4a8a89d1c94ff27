/*
 * Carousel module model: a titled list of labeled interest items that reports a fixed module type
 * and uses its analytics id as its name.
 */
package app.model

data class InterestsCarouselLargeModuleEntity(
    val analyticsId: String?,
    val title: String,
    val subtitle: String,
    val items: List<InterestItem>
) : ModuleEntity {
    override val type: ModuleType = ModuleType.INTERESTS_CAROUSEL_LARGE
    /**
     * A getter rather than a stored field, so name is null whenever analyticsId is null.
     */
    override val name: String? get() = analyticsId

    sealed class InterestItem : Labeled {

        data class Interest2(
            val interest: app.model.Interest2,
            override val label: String?
        ): InterestItem()
    }
}
