package app.model

data class InterestsCarouselLargeModuleEntity(
    override val analyticsId: String?,
    val title: String,
    val subtitle: String,
    val items: List<InterestItem>
) : AnalyticsEvent {
    /**
     * Declared in the body, so data-class equals, hashCode and copy ignore it.
     */
    override val type: ModuleType = ModuleType.INTERESTS_CAROUSEL_LARGE

    sealed class InterestItem : Labeled {

        data class Interest(
            val interest: app.model.Interest2,
            override val analyticsId: String?
        ): InterestItem()
    }
}
