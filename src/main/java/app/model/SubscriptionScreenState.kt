package app.model

/**
 * The class is sealed, so a `when` over these states can be exhaustive without an else branch, and
 * every new subclass must then be handled in each exhaustive `when`. The nested sealed classes
 * below work the same way within their own groups.
 */
sealed class SubscriptionScreenState {

    /**
     * The constructor does not reject an empty planList.
     */
    data class SubscriptionPlanList(val planList: List<PlanState>) : SubscriptionScreenState()

    /**
     * This is the only variant whose payload is made of further SubscriptionScreenState values, so
     * code that walks items meets the whole hierarchy again, including another GarleRoPlanList.
     */
    data class GarleRoPlanList(
        val items: List<SubscriptionScreenState>
    ) : SubscriptionScreenState()

    data class PlanFeatureList(val featureList: List<SubscriptionPlanFeature>) : SubscriptionScreenState()

    data class SubscriptionTrialTimeline(val timelineEvents: List<TrialEvent>) :
        SubscriptionScreenState()

    /**
     * Only the ErrorType is carried, so any message text has to come from whoever renders the
     * banner.
     */
    data class PlansListErrorBanner(val errorType: ErrorType) : SubscriptionScreenState()

    /**
     * Both links are plain strings and are stored without being parsed or checked.
     */
    data class GarleRoDisclaimer(
        val termsOfUseUrl: String,
        val privacyPolicyUrl: String,
    ) : SubscriptionScreenState()

    data class GarleRoFaqList(val faqList: List<PlanTransition2>) : SubscriptionScreenState()

    /**
     * A `when` can match PlanListHeader as one case or match its variants one by one.
     */
    sealed class PlanListHeader : SubscriptionScreenState() {
        /**
         * Plain objects are singletons with the default toString. By contrast, the data objects
         * below print their own name.
         */
        object HeaderPlaceholderOne : PlanListHeader()

        object HeaderPlaceholderTwo : PlanListHeader()

        object HeaderPlaceholderThree : PlanListHeader()

        object HeaderEmpty : PlanListHeader()

        /**
         * Most headers come in WithTrial and WithoutTrial pairs. The trial variant adds
         * trialDaysCount, and the Premium trial variants also add trialType.
         */
        data class HeaderSubscribeFromUnknownTierDocumentBookWithoutTrial(val thumbnailData: DocumentInfo2) : PlanListHeader()

        data class HeaderSubscribeFromUnknownTierDocumentBookWithTrial(val thumbnailData: DocumentInfo2, val trialDaysCount: Int) : PlanListHeader()

        data class HeaderSubscribeFromUnknownTierDocumentAudiobookWithoutTrial(val thumbnailData: DocumentInfo2) : PlanListHeader()

        data class HeaderSubscribeFromUnknownTierDocumentAudiobookWithTrial(val thumbnailData: DocumentInfo2, val trialDaysCount: Int) : PlanListHeader()

        data class HeaderSubscribeWithTrial(val trialDaysCount: Int) : PlanListHeader()

        /**
         * isTrial and trialType are stored independently, and nothing here keeps them consistent
         * with each other.
         */
        data class HeaderUpgradeToUnlockBook(val newUnlocks: Int, val planName: String, val thumbnailData: DocumentInfo2, val isTrial: Boolean, val trialType: TrialType) : PlanListHeader()

        data class HeaderUpgradeToUnlockAudioBook(val newUnlocks: Int, val planName: String, val thumbnailData: DocumentInfo2, val isTrial: Boolean, val trialType: TrialType) : PlanListHeader()

        data class HeaderSubscribeFromPremiumDocumentBookWithTrial(val thumbnailData: DocumentInfo2, val trialDaysCount: Int, val trialType: TrialType) : PlanListHeader()

        data class HeaderSubscribeFromPremiumDocumentBookWithoutTrial(val thumbnailData: DocumentInfo2) : PlanListHeader()

        data class HeaderSubscribeFromPremiumDocumentAudiobookWithTrial(val thumbnailData: DocumentInfo2, val trialDaysCount: Int, val trialType: TrialType) : PlanListHeader()

        data class HeaderSubscribeFromPremiumDocumentAudiobookWithoutTrial(val thumbnailData: DocumentInfo2) : PlanListHeader()

        data class HeaderSubscribeFromUnlimitedDocumentBookWithTrial(val thumbnailData: DocumentInfo2, val trialDaysCount: Int) : PlanListHeader()

        data class HeaderSubscribeFromUnlimitedDocumentBookWithoutTrial(val thumbnailData: DocumentInfo2) : PlanListHeader()

        data class HeaderSubscribeFromUnlimitedDocumentAudiobookWithTrial(val thumbnailData: DocumentInfo2, val trialDaysCount: Int) : PlanListHeader()

        data class HeaderSubscribeFromUnlimitedDocumentAudiobookWithoutTrial(val thumbnailData: DocumentInfo2) : PlanListHeader()

        // upgrade

        data class HeaderUpgradePlan(val newUnlocks: Int, val nextRenewalUnlocks: Int, val trialType: TrialType?) : PlanListHeader()

        // downgrade

        data class HeaderDowngradePlan(val unlockExpireDate: String?) : PlanListHeader()

        /**
         * trialDaysLeft has no range enforced, so zero or a negative count is accepted.
         */
        data class HeaderDowngradeTrial(val trialDaysLeft: Int) : PlanListHeader()

        // other

        data class HeaderCantManageDocument(val planName: String, val thumbnailData: DocumentInfo2) : PlanListHeader()

        /**
         * Like the other data classes, this header compares by value, so two instances with equal
         * planName and thumbnailData are equal.
         */
        data class HeaderCantManageAudiobook(val planName: String, val thumbnailData: DocumentInfo2) : PlanListHeader()

        data class HeaderSubscribeFromGarleRoTitleUpsell(val thumbnailData: DocumentInfo2) : PlanListHeader()

        /**
         * As a data object it is still a single instance, and its toString returns its name.
         */
        data object GarleRoPlanListHeader : PlanListHeader()
    }

    /**
     * Spacer and Divider carry no data, and each is one shared instance.
     */
    object Spacer : SubscriptionScreenState()

    object Divider : SubscriptionScreenState()

    /**
     * These four section headers hold no data and differ only by type.
     */
    sealed class FeaturesSectionHeader : SubscriptionScreenState() {
        data object FeaturesWithoutTrialSectionHeader : FeaturesSectionHeader()

        data object FeaturesWithTrialSectionHeader : FeaturesSectionHeader()

        data object FeaturesForGarleRo : FeaturesSectionHeader()

        data object SubscriptionTrialTimelineSectionHeader : FeaturesSectionHeader()
    }
}
