/*
 * Builds the list of screen items for a subscription plan page from the session's eligible and
 * convertible plans, the synced membership, an optional referring document and a trial type chosen
 * by an experiment. loadPlans gathers this state, throws for cases it cannot show, and then picks
 * one page builder based on three things: whether a current plan exists, whether the user is a
 * legacy user with V2 eligibility, and the current plan's type. Each page builder called from
 * loadPlans logs a page view, looks up plans by type, resolves prices through fetchPlanPrice and
 * returns a header, plan cards and a feature list. Some builders also add an error banner, a trial
 * timeline or an FAQ list. Any Exception other than cancellation becomes an error message, a back
 * navigation and an empty result.
 */
package app.cases

import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.base.BaseUseCase
import app.model.ContentType
import app.model.DocumentInfo2
import app.model.ErrorType
import app.model.PageAttribute
import app.model.PaymentPlanEntity
import app.model.PaymentPlatform
import app.model.PlanState
import app.model.PlanTier
import app.model.PlanTransition2
import app.model.PlanVersion
import app.model.Price2
import app.model.SubscribeType
import app.model.SubscriptionAction
import app.model.SubscriptionFeature
import app.model.SubscriptionPlan
import app.model.SubscriptionPlanFeature
import app.model.SubscriptionScreen
import app.model.SubscriptionScreenState
import app.model.SubscriptionScreenState.FeaturesSectionHeader
import app.model.SubscriptionScreenState.PlanListHeader
import app.model.SubscriptionStatus4
import app.model.SupportLink
import app.model.TrialEvent
import app.model.TrialType
import app.model.UiMessage
import app.model.UnlockExperiment
import app.reader.errors.DataException
import app.reader.errors.SubscriptionError
import app.subscription.CurrencyFormatter
import app.subscription.DateUtils
import app.subscription.SubscriptionFlow
import billing.purchase.ListContract
import billing.purchase.ListContract.ListResult
import app.logging.Logger2
import com.solvirel.domain.entities.NavigationDestinations
import java.util.Calendar
import java.util.Date
import java.util.NoSuchElementException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Takes Unit as input and produces a ListResult. Every constructor property is a val, so the class
 * keeps no mutable state of its own, and each load reads fresh values through dataGateway. The
 * logger parameter is handed to BaseUseCase, and the logger used in loadPlans refers to the member
 * inherited from there.
 */
class SubscriptionPlanListCaseImpl(
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    private val analytics: AnalyticsTracker,
    logger: Logger2,
) : BaseUseCase<Unit, ListResult>(logger), ListContract {
    /**
     * Returned by name and passed as the tag to every log call in loadPlans.
     */
    private val logTag = "IxveTraSubscriptionPlanListImpl"
    /**
     * This is the same value loadPlans returns from its catch block after navigating away on a
     * failure.
     */
    override val fallback: ListResult = ListResult.Empty
    override val name: String
        get() = this.logTag

    /**
     * The Unit input carries nothing, because all inputs are read from dataGateway, so this only
     * forwards to loadPlans.
     */
    override suspend fun execute(input: Unit) = loadPlans(input)

    /**
     * Builds the trial timeline that follows the trial section header. The start event shows a
     * zero amount in the currency of the first plan's resolved price. The reminder event appears
     * only when buildDaysRemainingItem returns non-null. The end event carries the day count and
     * the end date formatted with the month name, day and year. An empty plans list makes first()
     * throw NoSuchElementException, which loadPlans handles like any other failure.
     */
    private suspend fun buildPlanInfo(
        plans: List<PaymentPlanEntity>,
        ): SubscriptionScreenState {
        // The value returned by getTotalPages sets the gap between today and the trial end. It is
        // also passed unchanged as daysSinceTrialStarts in the end event.
        val currentAudiobookCredits = dataGateway.getTotalPages()
        // Today is the last sync timestamp, read as milliseconds, not the device clock. The
        // timeline therefore only moves when that timestamp changes.
        val today = Date(dataGateway.getLastSyncTimestamp())
        // The trial end is today shifted by the getTotalPages count in Calendar.DATE units, which
        // keeps the time of day of the sync timestamp.
        val additionalTrialDays = DateUtils.addToDate(today, Calendar.DATE, currentAudiobookCredits)
        // Whatever its type, the first plan in list order is used here, and only the currency of
        // its resolved price is read below.
        val indefinitePlusPlan = plans.first()
        val price = fetchPlanPrice(indefinitePlusPlan)
        // listOfNotNull drops a null reminder. The timeline therefore has two or three events,
        // starting with TrialStarts and ending with TrialEnds.
        val trialTimeline = listOfNotNull(
            TrialEvent.TrialStarts(
                CurrencyFormatter.formatPrice(0.00F, price.currency)
            ),
            buildDaysRemainingItem(today, additionalTrialDays),
            TrialEvent.TrialEnds(
                daysSinceTrialStarts = currentAudiobookCredits,
                DateUtils.formatDateWithPattern(
                    additionalTrialDays,
                    "MMMM d, yyyy"
                ),
            )
        )

        return SubscriptionScreenState.SubscriptionTrialTimeline(
            trialTimeline
        )
    }

    /**
     * Chooses the header above the plan cards from three inputs: whether a document exists,
     * whether unlockAmount is positive, and the document's tier and content type. Without a
     * document, only unlockAmount matters. With a document, the UNLIMITED tier, the PREMIUM tier
     * and any other tier each map AUDIOBOOK and BOOK to their own header. Any other content type
     * falls back to the header a null document would get. Example: a PREMIUM BOOK with
     * unlockAmount 7 gives the premium book trial header with 7 days and the given trial type.
     */
    private fun createDocumentItem(
        documentInfo: DocumentInfo2?,
        unlockAmount: Int,
        input: TrialType,
    ): PlanListHeader {
        // A missing document skips the tier and content checks entirely, so only the trial count
        // picks between the two generic headers.
        return if (documentInfo == null) {
            // A count of zero or below is treated as no trial, which matches the unlockAmount <= 0
            // test in buildSubscribeItems that passes this value in.
            if (unlockAmount > 0) {
                PlanListHeader.HeaderSubscribeWithTrial(
                    trialDaysCount = unlockAmount,
                )
            } else {
                PlanListHeader.HeaderPlaceholderThree
            }
        } else {
            // Tier and content type are read once and compared with fixed values. A tier that is
            // neither UNLIMITED nor PREMIUM takes the unknown-tier branch but still tells
            // audiobooks and books apart.
            val tier = documentInfo.catalogTier
            val document = documentInfo.contentType

            if (unlockAmount > 0) {
                // Trial headers for the UNLIMITED tier get the document and the day count but no
                // TrialType.
                if (tier == PlanTier.UNLIMITED) {
                    when(document) {
                        ContentType.AUDIOBOOK -> {
                            PlanListHeader.HeaderSubscribeFromUnlimitedDocumentAudiobookWithTrial(
                                documentInfo,
                                unlockAmount,
                            )
                        }
                        ContentType.BOOK -> {
                            PlanListHeader.HeaderSubscribeFromUnlimitedDocumentBookWithTrial(
                                documentInfo,
                                unlockAmount,
                            )
                        }
                        else -> PlanListHeader.HeaderSubscribeWithTrial(
                            trialDaysCount = unlockAmount,
                        )
                    }

                } else if (tier == PlanTier.PREMIUM) {
                    // The PREMIUM trial headers are the only document headers here that receive
                    // the TrialType argument as well as the document and day count.
                    when (document) {
                        ContentType.AUDIOBOOK ->
                            PlanListHeader.HeaderSubscribeFromPremiumDocumentAudiobookWithTrial(
                                thumbnailData = documentInfo,
                                trialDaysCount = unlockAmount,
                                trialType = input,
                            )

                        ContentType.BOOK ->
                            PlanListHeader.HeaderSubscribeFromPremiumDocumentBookWithTrial(
                                thumbnailData = documentInfo,
                                trialDaysCount = unlockAmount,
                                trialType = input,
                            )

                        else -> PlanListHeader.HeaderSubscribeWithTrial(
                            trialDaysCount = unlockAmount,
                        )
                    }

                } else {
                    // An unknown tier still uses separate audiobook and book header types. A
                    // content type that is neither falls back to the generic trial header with the
                    // day count.
                    when(document) {
                        ContentType.AUDIOBOOK -> {
                            PlanListHeader.HeaderSubscribeFromUnknownTierDocumentAudiobookWithTrial(
                                documentInfo,
                                trialDaysCount = unlockAmount,
                            )
                        }
                        ContentType.BOOK -> {
                            PlanListHeader.HeaderSubscribeFromUnknownTierDocumentBookWithTrial(
                                documentInfo,
                                trialDaysCount = unlockAmount,
                            )
                        }
                        else -> PlanListHeader.HeaderSubscribeWithTrial(
                            trialDaysCount = unlockAmount,
                        )
                    }
                }
            } else {
                // Without a trial, document headers carry only the document. An unmatched content
                // type gives HeaderPlaceholderThree, the same as a null document with no trial.
                if (tier == PlanTier.UNLIMITED) {
                    when(document) {
                        ContentType.AUDIOBOOK -> {
                            PlanListHeader.HeaderSubscribeFromUnlimitedDocumentAudiobookWithoutTrial(
                                thumbnailData = documentInfo,
                            )
                        }
                        ContentType.BOOK -> {
                            PlanListHeader.HeaderSubscribeFromUnlimitedDocumentBookWithoutTrial(
                                thumbnailData = documentInfo,
                            )
                        }
                        else -> PlanListHeader.HeaderPlaceholderThree
                    }

                } else if (tier == PlanTier.PREMIUM) {
                    when(document) {
                        ContentType.AUDIOBOOK -> {
                            PlanListHeader.HeaderSubscribeFromPremiumDocumentAudiobookWithoutTrial(
                                thumbnailData = documentInfo,
                            )
                        }
                        ContentType.BOOK -> {
                            PlanListHeader.HeaderSubscribeFromPremiumDocumentBookWithoutTrial(
                                thumbnailData = documentInfo,
                            )
                        }
                        else -> {
                            PlanListHeader.HeaderPlaceholderThree
                        }
                    }
                } else {
                    when(document) {
                        ContentType.AUDIOBOOK -> {
                            PlanListHeader.HeaderSubscribeFromUnknownTierDocumentAudiobookWithoutTrial(
                                thumbnailData = documentInfo,
                            )
                        }
                        ContentType.BOOK -> {
                            PlanListHeader.HeaderSubscribeFromUnknownTierDocumentBookWithoutTrial(
                                thumbnailData = documentInfo,
                            )
                        }
                        else -> PlanListHeader.HeaderPlaceholderThree
                    }
                }
            }
        }
    }

    /**
     * Used by loadPlans for a PLUS_V2 subscriber who can subscribe and has no different upcoming
     * plan. The standard plan is preselected as the downgrade target, and the current plan is the
     * alternative. Only the standard plan's own trialDaysCount decides whether the trial layout is
     * used, unlike the builders that call findFirstCreditsValue. If no STANDARD_V2 plan is
     * present, findStandardPlan throws NoSuchElementException.
     */
    private suspend fun buildDowngradeItems(
        currentPlan: PaymentPlanEntity,
        availablePlans: List<PaymentPlanEntity>,
    ): List<SubscriptionScreenState> {
        // The page view is logged before any plan lookup, so it is recorded even when the lookup
        // below throws.
        this.analytics.logEvent(
            eventName = "PAGE_VIEW",
            params = mapOf(
                PageAttribute.PAGE_NAME.value to SubscriptionScreen.SUBSCRIPTION_PLAN_LIST.value,
                PageAttribute.PAGE_VARIATION.value to SubscribeType.DOWNGRADE.value,
            ))
        // This is null when there is no session or no next accrual date. It is converted with
        // toLong before formatting, and only the non-trial branch passes it to its header.
        val nextPaymentDate = dataGateway.getSessionManager()?.let { userAccount ->
            userAccount.creditNextAccrualDate?.let { DateUtils.formatMonthDay(it.toLong()) }
        }

        val nextBookPlan = findStandardPlan(availablePlans)
        // Both prices go through fetchPlanPrice. For Google Play plans this may fetch a live price
        // when isExpired is true.
        val adjustedBookPrice = fetchPlanPrice(nextBookPlan)
        val adjustedCurrentPrice = fetchPlanPrice(currentPlan)
        // Example: a standard plan with trialDaysCount 7 gives the trial header showing 7 and the
        // Trial card variants. A value of 0 gives the NotTrial layout.
        val nextBookPlanIsEligibleForTrial = nextBookPlan.trialDaysCount > 0
        return if (nextBookPlanIsEligibleForTrial) {
            // The trial layout ends with the timeline header and buildPlanInfo. The timeline's
            // currency comes from the first plan in availablePlans, not necessarily the standard
            // plan.
            listOf(
                PlanListHeader.HeaderDowngradeTrial(
                    nextBookPlan.trialDaysCount,
                ),
                SubscriptionScreenState.SubscriptionPlanList(
                    listOf(
                        PlanState.SwitchToStandardPlanTrial(
                            isDefaultSelectedPlan = true,
                            planName = nextBookPlan.title,
                            productHandle = nextBookPlan.productHandle,
                            termsOfUseUrl = SupportLink.TERMS_OF_SERVICE.value,
                            privacyPolicyUrl = SupportLink.PRIVACY_POLICY.value,
                            price = adjustedBookPrice.formattedPriceString,
                            recurrence = nextBookPlan.recurrence,
                            planUnlocksCount = nextBookPlan.unlocksAmountAtNextRenewal,
                            currentPlanName = currentPlan.title,
                        ),
                        PlanState.ShowCurrentPlusPlanTrial(
                            isDefaultSelectedPlan = false,
                            planName = currentPlan.title,
                            productHandle = currentPlan.productHandle,
                            termsOfUseUrl = SupportLink.TERMS_OF_SERVICE.value,
                            privacyPolicyUrl = SupportLink.PRIVACY_POLICY.value,
                            price = adjustedCurrentPrice.formattedPriceString,
                            recurrence = currentPlan.recurrence,
                            planUnlocksCount = currentPlan.unlocksAmountAtNextRenewal,
                        ),
                    )
                ),
                FeaturesSectionHeader.FeaturesWithTrialSectionHeader,
                SubscriptionScreenState.PlanFeatureList(
                    listOf(
                        SubscriptionPlanFeature(SubscriptionFeature.PREMIUM_TITLES),
                        SubscriptionPlanFeature(SubscriptionFeature.UNLIMITED_ACCESS),
                    )
                ),
                FeaturesSectionHeader.SubscriptionTrialTimelineSectionHeader,
                buildPlanInfo(availablePlans)
            )
        } else {
            // The non-trial layout shows the next accrual date, which may be null, in its header.
            // It uses the NotTrial card variants and has no timeline.
            listOf(
                PlanListHeader.HeaderDowngradePlan(
                    unlockExpireDate = nextPaymentDate
                ),
                SubscriptionScreenState.SubscriptionPlanList(
                    listOf(
                        PlanState.SwitchToStandardPlanNotTrial(
                            isDefaultSelectedPlan = true,
                            planName = nextBookPlan.title,
                            productHandle = nextBookPlan.productHandle,
                            termsOfUseUrl = SupportLink.TERMS_OF_SERVICE.value,
                            privacyPolicyUrl = SupportLink.PRIVACY_POLICY.value,
                            price = adjustedBookPrice.formattedPriceString,
                            recurrence = nextBookPlan.recurrence,
                            planUnlocksCount = nextBookPlan.unlocksAmountAtNextRenewal,
                            currentPlanName = currentPlan.title,
                        ),
                        PlanState.ShowCurrentPlusPlanNotTrial(
                            isDefaultSelectedPlan = false,
                            planName = currentPlan.title,
                            productHandle = currentPlan.productHandle,
                            termsOfUseUrl = SupportLink.TERMS_OF_SERVICE.value,
                            privacyPolicyUrl = SupportLink.PRIVACY_POLICY.value,
                            price = adjustedCurrentPrice.formattedPriceString,
                            recurrence = currentPlan.recurrence,
                            planUnlocksCount = currentPlan.unlocksAmountAtNextRenewal,
                        ),
                    )
                ),
                FeaturesSectionHeader.FeaturesWithoutTrialSectionHeader,
                SubscriptionScreenState.PlanFeatureList(
                    listOf(
                        SubscriptionPlanFeature(SubscriptionFeature.PREMIUM_TITLES),
                        SubscriptionPlanFeature(SubscriptionFeature.UNLIMITED_ACCESS),
                    )
                )
            )
        }
    }

    /**
     * Builds the manual transition page for a user on a LEGACY plan with PLANS_V2 eligibility when
     * the reinstall check in loadPlans passes. Both V2 plans are offered with the plus plan
     * preselected. The standard card comes from availablePlans by type, while existingPlan is read
     * only for its price in the FAQ charge entry. Trial variants are used when any plan has a
     * positive trialDaysCount, and then both cards carry the trial type. The list ends with the
     * FAQ added by buildTransitionList.
     */
    private suspend fun buildGarleRoItems(
        existingPlan: PaymentPlanEntity,
        availablePlans: List<PaymentPlanEntity>,
        document: DocumentInfo2?,
        input: TrialType,
    ): List<SubscriptionScreenState> {
        // Both type lookups run before the page view is logged, so a missing plan throws without
        // recording a view.
        val upgradeTo = findPlusPlan(availablePlans)
        val currentPlan = findStandardPlan(availablePlans)
        // Any plan with positive trial days switches on the trial variants, even if that plan is
        // neither of the two shown.
        val upgradeHasPossibleTrial = findFirstCreditsValue(availablePlans) > 0
        val adjustedCurrentPrice = fetchPlanPrice(currentPlan)
        val adjustedUpgradePrice = fetchPlanPrice(upgradeTo)

        // Entries with null values are filtered out, so the referring document id is sent only
        // when a document is present.
        this.analytics.logEvent(
            eventName = "PAGE_VIEW",
            params = mapOf(
                PageAttribute.PAGE_NAME.value to SubscriptionScreen.SUBSCRIPTION_PLAN_LIST.value,
                PageAttribute.PAGE_VARIATION.value to SubscribeType.MANUAL_TRANSITION.value,
                PageAttribute.PAGE_REFERRING_DOC_ID.value to document?.let { it.id }
            ).filter { it.value != null }
        )
        // With a document the header upsells that title; otherwise the header is
        // HeaderPlaceholderOne.
        val planDescription =
                if (document != null) {
                    PlanListHeader.HeaderSubscribeFromGarleRoTitleUpsell(document)
                } else {
                    PlanListHeader.HeaderPlaceholderOne
                }

        // In both variants the savings figure compares the plus plan's price per unlock with the
        // standard plan's; percentDifference shows the arithmetic.
        val secondaryPlans = if (upgradeHasPossibleTrial) {
            listOf(
                PlanState.SubscribeToPlusPlanWithTrialFromLegacy(
                    isDefaultSelectedPlan = true,
                    planName = upgradeTo.title,
                    productHandle = upgradeTo.productHandle,
                    termsOfUseUrl = SupportLink.TERMS_OF_SERVICE.value,
                    privacyPolicyUrl = SupportLink.PRIVACY_POLICY.value,
                    price = adjustedUpgradePrice.formattedPriceString,
                    recurrence = upgradeTo.recurrence,
                    planUnlocksCount = upgradeTo.unlocksAmountAtNextRenewal,
                    planSavingsPercentage = percentDifference(
                        upgradeTo.unlocksAmountAtNextRenewal,
                        adjustedUpgradePrice.amount,
                        currentPlan.unlocksAmountAtNextRenewal,
                        adjustedCurrentPrice.amount,
                    ),
                    trialType = input,
                ),
                PlanState.SubscribeToStandardPlanWithTrialFromLegacy(
                    isDefaultSelectedPlan = false,
                    planName = currentPlan.title,
                    productHandle = currentPlan.productHandle,
                    termsOfUseUrl = SupportLink.TERMS_OF_SERVICE.value,
                    privacyPolicyUrl = SupportLink.PRIVACY_POLICY.value,
                    price = adjustedCurrentPrice.formattedPriceString,
                    recurrence = currentPlan.recurrence,
                    planUnlocksCount = currentPlan.unlocksAmountAtNextRenewal,
                    input
                )
            )
        } else {
            listOf(
                PlanState.SubscribeToPlusPlanWithoutTrialFromLegacy(
                    isDefaultSelectedPlan = true,
                    planName = upgradeTo.title,
                    productHandle = upgradeTo.productHandle,
                    termsOfUseUrl = SupportLink.TERMS_OF_SERVICE.value,
                    privacyPolicyUrl = SupportLink.PRIVACY_POLICY.value,
                    price = adjustedUpgradePrice.formattedPriceString,
                    recurrence = upgradeTo.recurrence,
                    planUnlocksCount = upgradeTo.unlocksAmountAtNextRenewal,
                    planSavingsPercentage = percentDifference(
                        upgradeTo.unlocksAmountAtNextRenewal,
                        adjustedUpgradePrice.amount,
                        currentPlan.unlocksAmountAtNextRenewal,
                        adjustedCurrentPrice.amount,
                    )
                ),
                PlanState.SubscribeToStandardPlanWithoutTrialFromLegacy(
                    isDefaultSelectedPlan = false,
                    planName = currentPlan.title,
                    productHandle = currentPlan.productHandle,
                    termsOfUseUrl = SupportLink.TERMS_OF_SERVICE.value,
                    privacyPolicyUrl = SupportLink.PRIVACY_POLICY.value,
                    price = adjustedCurrentPrice.formattedPriceString,
                    recurrence = currentPlan.recurrence,
                    planUnlocksCount = currentPlan.unlocksAmountAtNextRenewal,
                )
            )
        }

        // Both trial and non-trial layouts list the same two manual transition features inside the
        // grouped section.
        val features = listOf(
            SubscriptionPlanFeature(SubscriptionFeature.MANUAL_TRANSITION_ACCESS_TITLES_WITH_UNLOCKS),
            SubscriptionPlanFeature(SubscriptionFeature.MANUAL_TRANSITION_UNLIMITED_TITLES),
        )

        // Order is header, spacer, grouped plan section, divider, then the FAQ list. The FAQ list
        // must come last because buildTransitionList appends to this list.
        return mutableListOf<SubscriptionScreenState>().apply {
            add(planDescription)
            add(SubscriptionScreenState.Spacer)
            // The nested list groups the section header, the cards, the disclaimer with the terms
            // and privacy links, the feature header and the features into one entry of the outer
            // list.
            add(
                SubscriptionScreenState.GarleRoPlanList(
                    listOf(
                        PlanListHeader.GarleRoPlanListHeader,
                        SubscriptionScreenState.SubscriptionPlanList(
                            secondaryPlans
                        ),
                        SubscriptionScreenState.GarleRoDisclaimer(
                            SupportLink.TERMS_OF_SERVICE.value,
                            SupportLink.PRIVACY_POLICY.value,
                        ),
                        FeaturesSectionHeader.FeaturesForGarleRo,
                        SubscriptionScreenState.PlanFeatureList(
                            features
                        ),
                    )
                ),
            )
            add(
                SubscriptionScreenState.Divider
            )
            // The FAQ is added by mutating this same list, and apply returns the list itself, so
            // the return value of buildTransitionList is not needed. The existing plan's price is
            // resolved through fetchPlanPrice here.
            buildTransitionList(
                arrayOf(
                    PlanTransition2.KeepExistingPlan,
                    PlanTransition2.SwitchToNewPlanCharge(
                        fetchPlanPrice(existingPlan).formattedPriceString,
                        adjustedUpgradePrice.formattedPriceString
                    ),
                ),
                this
            )
        }
    }

    /**
     * Used when the reinstall check fails. Both plans are shown disabled, neither is primary, and
     * the error banner is added first only when getGarleRoError returns non-null.
     */
    private suspend fun buildGarleRoWithBannerItems(
        existingPlan: PaymentPlanEntity,
        availablePlans: List<PaymentPlanEntity>,
        document: DocumentInfo2?,
    ): List<SubscriptionScreenState> {
        // The plan lookups run before the page view is logged, so a missing PLUS_V2 or STANDARD_V2
        // plan throws NoSuchElementException without recording a view.
        val upgradeTo = findPlusPlan(availablePlans)
        val currentPlan = findStandardPlan(availablePlans)
        // The session is read once here and is used only as an argument to getGarleRoError.
        val userAccount = dataGateway.getSessionManager()
        val adjustedCurrentPrice = fetchPlanPrice(currentPlan)
        val adjustedUpgradePrice = fetchPlanPrice(upgradeTo)
        this.analytics.logEvent(
            eventName = "PAGE_VIEW",
            params = mapOf(
                PageAttribute.PAGE_NAME.value to SubscriptionScreen.SUBSCRIPTION_PLAN_LIST.value,
                PageAttribute.PAGE_VARIATION.value to SubscribeType.MANUAL_TRANSITION.value,
                PageAttribute.PAGE_REFERRING_DOC_ID.value to document?.let { it.id }
            ).filter { it.value != null }
        )

        // The banner error is derived from the session, isLoggedIn and isExpired. This layout has
        // no trial variants and takes no TrialType.
        val error = SubscriptionFlow.getGarleRoError(
            userAccount,
            dataGateway.isLoggedIn(),
            dataGateway.isExpired(),
        )

        return mutableListOf<SubscriptionScreenState>().apply {
            error?.let { add(SubscriptionScreenState.PlansListErrorBanner(it)) }
            // The header is chosen the same way as in buildGarleRoItems: the title upsell when a
            // document exists, otherwise HeaderPlaceholderOne.
            add(
                if (document != null) {
                    PlanListHeader.HeaderSubscribeFromGarleRoTitleUpsell(document)
                } else {
                    PlanListHeader.HeaderPlaceholderOne
                }
            )
            add(SubscriptionScreenState.Spacer)
            // The grouped section has the same layout as buildGarleRoItems. The cards are
            // ShowPlusPlanDisabledFromLegacy and ShowStandardPlanDisabled, and both have
            // isDefaultSelectedPlan false.
            add(
                SubscriptionScreenState.GarleRoPlanList(
                    listOf(
                        PlanListHeader.GarleRoPlanListHeader,
                        SubscriptionScreenState.SubscriptionPlanList(
                            listOf(
                                PlanState.ShowPlusPlanDisabledFromLegacy(
                                    isDefaultSelectedPlan = false,
                                    planName = upgradeTo.title,
                                    productHandle = upgradeTo.productHandle,
                                    termsOfUseUrl = SupportLink.TERMS_OF_SERVICE.value,
                                    privacyPolicyUrl = SupportLink.PRIVACY_POLICY.value,
                                    price = adjustedUpgradePrice.formattedPriceString,
                                    recurrence = upgradeTo.recurrence,
                                    planUnlocksCount = upgradeTo.unlocksAmountAtNextRenewal,
                                ),
                                PlanState.ShowStandardPlanDisabled(
                                    isDefaultSelectedPlan = false,
                                    planName = currentPlan.title,
                                    productHandle = currentPlan.productHandle,
                                    termsOfUseUrl = SupportLink.TERMS_OF_SERVICE.value,
                                    privacyPolicyUrl = SupportLink.PRIVACY_POLICY.value,
                                    price = adjustedCurrentPrice.formattedPriceString,
                                    recurrence = currentPlan.recurrence,
                                    planUnlocksCount = currentPlan.unlocksAmountAtNextRenewal
                                )
                            )
                        ),
                        SubscriptionScreenState.GarleRoDisclaimer(
                            SupportLink.TERMS_OF_SERVICE.value,
                            SupportLink.PRIVACY_POLICY.value,
                        ),
                        FeaturesSectionHeader.FeaturesForGarleRo,
                        SubscriptionScreenState.PlanFeatureList(
                            listOf(
                                SubscriptionPlanFeature(SubscriptionFeature.MANUAL_TRANSITION_ACCESS_TITLES_WITH_UNLOCKS),
                                SubscriptionPlanFeature(SubscriptionFeature.MANUAL_TRANSITION_UNLIMITED_TITLES),
                            )
                        ),
                    )
                )
            )
            add(
                SubscriptionScreenState.Divider
            )
            // Same FAQ as the non-banner page, with the existing plan's resolved price and the
            // plus plan's price in the charge entry.
            buildTransitionList(
                arrayOf(
                    PlanTransition2.KeepExistingPlan,
                    PlanTransition2.SwitchToNewPlanCharge(
                        fetchPlanPrice(existingPlan).formattedPriceString,
                        adjustedUpgradePrice.formattedPriceString
                    ),
                ),
                this
            )
        }

    }

    // Appends the manual transition FAQ list to the given items
    private fun buildTransitionList(
        banner: Array<PlanTransition2>,
        items: MutableList<SubscriptionScreenState>
    ): List<SubscriptionScreenState> {
        // The banner entries come first in array order, followed by nine fixed entries, so the
        // two-entry arrays passed by both callers give eleven FAQ entries. The list passed in is
        // mutated in place and then returned.
        items.add(
            SubscriptionScreenState.GarleRoFaqList(
                listOf(
                    *banner,
                    PlanTransition2.SwitchBackToOldPlan,
                    PlanTransition2.DifferenceCurrentAndNewPlan,
                    PlanTransition2.DifferencePremiumUnlimitedTitles,
                    PlanTransition2.TitlesRequireUnlock,
                    PlanTransition2.KeepUnlockedTitlesAfterSubscriptionExpires,
                    PlanTransition2.CurrentlyReadingTitle,
                    PlanTransition2.AccessTitleWithUnlock,
                    PlanTransition2.UnlockRollOver,
                    PlanTransition2.AccessSolvirelAndSlideshare,
                )
            ),
        )
        return items
    }

    /**
     * Used by loadPlans when there is no current plan. unlockAmount is the first positive
     * trialDaysCount among all plans, or 0. That single value picks the page variation, the header
     * through createDocumentItem, the card variants, the features header and whether a timeline is
     * added. The plus plan is preselected in both layouts, and both list the same five features.
     * Both type lookups throw NoSuchElementException when a plan is missing.
     */
    private suspend fun buildSubscribeItems(
        availablePlans: List<PaymentPlanEntity>,
        document: DocumentInfo2?,
        trialType: TrialType,
    ): List<SubscriptionScreenState> {
        // Lookups and price fetches run before the page view is logged, so a failure here records
        // no view.
        val bookPlan = findStandardPlan(availablePlans)
        val audioBookPlan = findPlusPlan(availablePlans)
        val unlockAmount = findFirstCreditsValue(availablePlans)
        val adjustedBookPrice = fetchPlanPrice(bookPlan)
        val adjustedAudioBookPrice = fetchPlanPrice(audioBookPlan)

        // Example: plans with trial days 0 and 14 give unlockAmount 14 and the trial layout; if
        // every plan has 0, the layout is without trial.
        return if (unlockAmount <= 0) {
            this.analytics.logEvent(
                eventName = "PAGE_VIEW",
                params = mapOf(
                    PageAttribute.PAGE_NAME.value to SubscriptionScreen.SUBSCRIPTION_PLAN_LIST.value,
                    PageAttribute.PAGE_VARIATION.value to SubscribeType.SUBSCRIBE_WITHOUT_TRIAL.value,
                    PageAttribute.PAGE_REFERRING_DOC_ID.value to document?.let { it.id }
                ).filter { it.value != null }
            )
            // The header receives the same unlockAmount, so it never shows a trial header when the
            // cards are the WithoutTrial variants.
            listOf(
                createDocumentItem(document, unlockAmount, trialType),
                SubscriptionScreenState.SubscriptionPlanList(
                    listOf(
                        PlanState.SubscribeToPlusPlanWithoutTrial(
                            isDefaultSelectedPlan = true,
                            planName = audioBookPlan.title,
                            productHandle = audioBookPlan.productHandle,
                            termsOfUseUrl = SupportLink.TERMS_OF_SERVICE.value,
                            privacyPolicyUrl = SupportLink.PRIVACY_POLICY.value,
                            price = adjustedAudioBookPrice.formattedPriceString,
                            recurrence = audioBookPlan.recurrence,
                            planUnlocksCount = audioBookPlan.unlocksAmountAtNextRenewal,
                            planSavingsPercentage = percentDifference(
                                audioBookPlan.unlocksAmountAtNextRenewal,
                                adjustedAudioBookPrice.amount,
                                bookPlan.unlocksAmountAtNextRenewal,
                                adjustedBookPrice.amount,
                            )
                        ),
                        PlanState.SubscribeToStandardPlanWithoutTrial(
                            isDefaultSelectedPlan = false,
                            planName = bookPlan.title,
                            productHandle = bookPlan.productHandle,
                            termsOfUseUrl = SupportLink.TERMS_OF_SERVICE.value,
                            privacyPolicyUrl = SupportLink.PRIVACY_POLICY.value,
                            price = adjustedBookPrice.formattedPriceString,
                            recurrence = bookPlan.recurrence,
                            planUnlocksCount = bookPlan.unlocksAmountAtNextRenewal,
                        ),
                    )
                ),
                FeaturesSectionHeader.FeaturesWithoutTrialSectionHeader,
                SubscriptionScreenState.PlanFeatureList(
                    listOf(
                        SubscriptionPlanFeature(SubscriptionFeature.PREMIUM_TITLES),
                        SubscriptionPlanFeature(SubscriptionFeature.UNLIMITED_ACCESS),
                        SubscriptionPlanFeature(SubscriptionFeature.EBOOKS_AND_AUDIOBOOKS),
                        SubscriptionPlanFeature(SubscriptionFeature.PERSONALIZED_RECS),
                        SubscriptionPlanFeature(SubscriptionFeature.COMPLIMENTARY_ACCESS),
                    )
                )
            )
        } else {
            this.analytics.logEvent(
                eventName = "PAGE_VIEW",
                params = mapOf(
                    PageAttribute.PAGE_NAME.value to SubscriptionScreen.SUBSCRIPTION_PLAN_LIST.value,
                    PageAttribute.PAGE_VARIATION.value to SubscribeType.SUBSCRIBE_WITH_TRIAL.value,
                    PageAttribute.PAGE_REFERRING_DOC_ID.value to document?.let { it.id }
                ).filter { it.value != null }
            )
            // The trial layout passes trialType to both cards and ends with the timeline header
            // and buildPlanInfo. The timeline's currency comes from the first plan in
            // availablePlans.
            listOf(
                createDocumentItem(document, unlockAmount, trialType),
                SubscriptionScreenState.SubscriptionPlanList(
                    listOf(
                        PlanState.SubscribeToPlusPlanWithTrial(
                            isDefaultSelectedPlan = true,
                            planName = audioBookPlan.title,
                            productHandle = audioBookPlan.productHandle,
                            termsOfUseUrl = SupportLink.TERMS_OF_SERVICE.value,
                            privacyPolicyUrl = SupportLink.PRIVACY_POLICY.value,
                            price = adjustedAudioBookPrice.formattedPriceString,
                            recurrence = audioBookPlan.recurrence,
                            planUnlocksCount = audioBookPlan.unlocksAmountAtNextRenewal,
                            planSavingsPercentage = percentDifference(
                                audioBookPlan.unlocksAmountAtNextRenewal,
                                adjustedAudioBookPrice.amount,
                                bookPlan.unlocksAmountAtNextRenewal,
                                adjustedBookPrice.amount,
                            ),
                            trialType
                        ),
                        PlanState.SubscribeToStandardPlanWithTrial(
                            isDefaultSelectedPlan = false,
                            planName = bookPlan.title,
                            productHandle = bookPlan.productHandle,
                            termsOfUseUrl = SupportLink.TERMS_OF_SERVICE.value,
                            privacyPolicyUrl = SupportLink.PRIVACY_POLICY.value,
                            price = adjustedBookPrice.formattedPriceString,
                            recurrence = bookPlan.recurrence,
                            planUnlocksCount = bookPlan.unlocksAmountAtNextRenewal,
                            trialType
                        ),
                    )
                ),
                FeaturesSectionHeader.FeaturesWithTrialSectionHeader,
                SubscriptionScreenState.PlanFeatureList(
                    listOf(
                        SubscriptionPlanFeature(SubscriptionFeature.PREMIUM_TITLES),
                        SubscriptionPlanFeature(SubscriptionFeature.UNLIMITED_ACCESS),
                        SubscriptionPlanFeature(SubscriptionFeature.EBOOKS_AND_AUDIOBOOKS),
                        SubscriptionPlanFeature(SubscriptionFeature.PERSONALIZED_RECS),
                        SubscriptionPlanFeature(SubscriptionFeature.COMPLIMENTARY_ACCESS),
                    )
                ),
                FeaturesSectionHeader.SubscriptionTrialTimelineSectionHeader,
                buildPlanInfo(availablePlans)
            )
        }
    }

    /**
     * Used by loadPlans for a PLUS_V2 subscriber who can subscribe and whose upcoming plan is
     * non-null and differs from the current one. Here availablePlans is that single upcoming plan.
     * The current plan is the preselected card to switch back to, and the upcoming plan is shown
     * with the date it starts. A missing session, membershipInfo or billingDateSec throws
     * IllegalStateException, which loadPlans catches like any other failure.
     */
    private suspend fun buildUpgradeFromAccountItems(
        currentPlan: PaymentPlanEntity,
        availablePlans: PaymentPlanEntity,
    ): List<SubscriptionScreenState> {
        // The page view is logged before the billing date check, so a missing date still records
        // the view.
        this.analytics.logEvent(
            eventName = "PAGE_VIEW",
            params = mapOf(
                PageAttribute.PAGE_NAME.value to SubscriptionScreen.SUBSCRIPTION_PLAN_LIST.value,
                PageAttribute.PAGE_VARIATION.value to SubscribeType.UPGRADE.value,
            ))
        val currentPlan = currentPlan
        val billingDateSec = dataGateway.getSessionManager()?.membershipInfo?.billingDateSec ?: throw IllegalStateException("Can't show plan transition from account settings : no billing date found")
        val adjustedCurrentPrice = fetchPlanPrice(currentPlan)
        val adjustedUpgradePrice = fetchPlanPrice(availablePlans)

        // This layout uses HeaderPlaceholderTwo, has no trial variants and ends with the two-entry
        // feature list.
        return listOf(
            PlanListHeader.HeaderPlaceholderTwo,
            SubscriptionScreenState.SubscriptionPlanList(
                listOf(
                    PlanState.SwitchBackToPlusPlan(
                        isDefaultSelectedPlan = true,
                        planName = currentPlan.title,
                        productHandle = currentPlan.productHandle,
                        termsOfUseUrl = SupportLink.TERMS_OF_SERVICE.value,
                        privacyPolicyUrl = SupportLink.PRIVACY_POLICY.value,
                        price = adjustedCurrentPrice.formattedPriceString,
                        recurrence = currentPlan.recurrence,
                        planUnlocksCount = currentPlan.unlocksAmountAtNextRenewal,
                        planSavingsPercentage = percentDifference(
                            currentPlan.unlocksAmountAtNextRenewal,
                            adjustedUpgradePrice.amount,
                            currentPlan.unlocksAmountAtNextRenewal,
                            adjustedCurrentPrice.amount,
                        ),
                    ),
                    PlanState.ShowUpcomingStandardPlan(
                        isDefaultSelectedPlan = false,
                        planName = availablePlans.title,
                        productHandle = availablePlans.productHandle,
                        termsOfUseUrl = SupportLink.TERMS_OF_SERVICE.value,
                        privacyPolicyUrl = SupportLink.PRIVACY_POLICY.value,
                        price = adjustedUpgradePrice.formattedPriceString,
                        recurrence = availablePlans.recurrence,
                        planUnlocksCount = availablePlans.unlocksAmountAtNextRenewal,
                        firstDateOfUpcomingPlan = DateUtils.formatDate(billingDateSec),
                    ),
                )
            ),
            FeaturesSectionHeader.FeaturesWithoutTrialSectionHeader,
            SubscriptionScreenState.PlanFeatureList(
                listOf(
                    SubscriptionPlanFeature(SubscriptionFeature.PREMIUM_TITLES),
                    SubscriptionPlanFeature(SubscriptionFeature.UNLIMITED_ACCESS),
                )
            )
        )
    }

    /**
     * Used by loadPlans for a PLUS_V2 subscriber who cannot subscribe. The page shows an error
     * banner first, then an empty header, then both cards disabled with neither preselected, then
     * the features. The banner error depends only on the store where the current plan was bought.
     */
    private suspend fun buildDowngradeErrorItems(
        currentPlan: PaymentPlanEntity,
        availablePlans: List<PaymentPlanEntity>,
    ): List<SubscriptionScreenState> {
        this.analytics.logEvent(
            eventName = "PAGE_VIEW",
            params = mapOf(
                PageAttribute.PAGE_NAME.value to SubscriptionScreen.SUBSCRIPTION_PLAN_LIST.value,
                PageAttribute.PAGE_VARIATION.value to SubscribeType.DOWNGRADE.value,
            ))

        // APPLE and GOOGLE_PLAY each map to their own error, and every other store value maps to
        // the web cross-payment error.
        val error =
            when (currentPlan.checkoutStore) {
                PaymentPlatform.APPLE -> ErrorType.CHANGE_PLANS_APPLE_CROSS_PAYMENT_ERROR
                PaymentPlatform.GOOGLE_PLAY -> ErrorType.CHANGE_PLANS_NO_PLAY_STORE_ERROR
                else -> ErrorType.CHANGE_PLANS_WEB_CROSS_PAYMENT_ERROR
            }
        // The features header uses the trial variant when any plan has positive trial days, even
        // though both cards are disabled.
        val featuresHeader =
            if (findFirstCreditsValue(availablePlans) > 0)
                FeaturesSectionHeader.FeaturesWithTrialSectionHeader
            else FeaturesSectionHeader.FeaturesWithoutTrialSectionHeader
        // A missing STANDARD_V2 plan throws NoSuchElementException here, after the page view has
        // been logged.
        val nextBookPlan = findStandardPlan(availablePlans)
        val adjustedNextBookPrice = fetchPlanPrice(nextBookPlan)
        val currentPlan = currentPlan
        val adjustedCurrentPrice = fetchPlanPrice(currentPlan)

        return listOf(
            SubscriptionScreenState.PlansListErrorBanner(
                errorType = error,
            ),
            PlanListHeader.HeaderEmpty,
            SubscriptionScreenState.SubscriptionPlanList(
                listOf(
                    PlanState.ShowStandardPlanDisabled(
                        isDefaultSelectedPlan = false,
                        planName = nextBookPlan.title,
                        productHandle = nextBookPlan.productHandle,
                        termsOfUseUrl = SupportLink.TERMS_OF_SERVICE.value,
                        privacyPolicyUrl = SupportLink.PRIVACY_POLICY.value,
                        price = adjustedNextBookPrice.formattedPriceString,
                        recurrence = nextBookPlan.recurrence,
                        planUnlocksCount = nextBookPlan.unlocksAmountAtNextRenewal,
                    ),
                    PlanState.ShowCurrentPlusPlanDisabled(
                        isDefaultSelectedPlan = false,
                        planName = currentPlan.title,
                        productHandle = currentPlan.productHandle,
                        termsOfUseUrl = SupportLink.TERMS_OF_SERVICE.value,
                        privacyPolicyUrl = SupportLink.PRIVACY_POLICY.value,
                        price = adjustedCurrentPrice.formattedPriceString,
                        recurrence = currentPlan.recurrence,
                        planUnlocksCount = currentPlan.unlocksAmountAtNextRenewal,
                    )
                )
            ),
            featuresHeader,
            SubscriptionScreenState.PlanFeatureList(
                listOf(
                    SubscriptionPlanFeature(SubscriptionFeature.PREMIUM_TITLES),
                    SubscriptionPlanFeature(SubscriptionFeature.UNLIMITED_ACCESS),
                )
            )

        )
    }

    /**
     * Used by loadPlans for a STANDARD_V2 subscriber who cannot subscribe. The page shows an error
     * banner, a header based on the document, the plus plan and the current standard plan as
     * disabled cards, and the features. The standard card shows the user's current plan rather
     * than one looked up in availablePlans.
     */
    private suspend fun buildUpgradeItems(
        currentPlan: PaymentPlanEntity,
        availablePlans: List<PaymentPlanEntity>,
        document: DocumentInfo2?,
    ): List<SubscriptionScreenState> {
        // The page view is logged before findPlusPlan, so a missing plus plan still records the
        // view before throwing.
        this.analytics.logEvent(
            eventName = "PAGE_VIEW",
            params = mapOf(
                PageAttribute.PAGE_NAME.value to SubscriptionScreen.SUBSCRIPTION_PLAN_LIST.value,
                PageAttribute.PAGE_VARIATION.value to SubscribeType.UPGRADE.value,
                PageAttribute.PAGE_REFERRING_DOC_ID.value to document?.let { it.id }
            ).filter { it.value != null }
        )
        val audioBookPlan = findPlusPlan(availablePlans)
        // The null document case is tested first so the later branches can read contentType. A
        // null content type gives the empty header, and any non-audiobook type gets the document
        // header.
        val header = when {
            document == null -> PlanListHeader.HeaderEmpty
            document.contentType == null -> PlanListHeader.HeaderEmpty
            document.contentType == ContentType.AUDIOBOOK -> PlanListHeader.HeaderCantManageAudiobook(
                planName = audioBookPlan.title,
                thumbnailData = document,
            )

            else -> PlanListHeader.HeaderCantManageDocument(
                planName = audioBookPlan.title,
                thumbnailData = document,
            )
        }
        // Same store-to-error mapping as buildDowngradeErrorItems: APPLE, GOOGLE_PLAY, and
        // anything else treated as web.
        val error =
            when (currentPlan.checkoutStore) {
                PaymentPlatform.APPLE -> ErrorType.CHANGE_PLANS_APPLE_CROSS_PAYMENT_ERROR
                PaymentPlatform.GOOGLE_PLAY -> ErrorType.CHANGE_PLANS_NO_PLAY_STORE_ERROR
                else -> ErrorType.CHANGE_PLANS_WEB_CROSS_PAYMENT_ERROR
            }
        val featuresHeader =
            if (findFirstCreditsValue(availablePlans) > 0)
                FeaturesSectionHeader.FeaturesWithTrialSectionHeader
        else FeaturesSectionHeader.FeaturesWithoutTrialSectionHeader
        val audioBookPrice = fetchPlanPrice(audioBookPlan)
        val bookPlan = currentPlan
        val bookPrice = fetchPlanPrice(bookPlan)

        return listOf(
            SubscriptionScreenState.PlansListErrorBanner(
                errorType = error,
            ),
            header,
            SubscriptionScreenState.SubscriptionPlanList(
                listOf(
                    PlanState.ShowPlusPlanDisabled(
                        isDefaultSelectedPlan = false,
                        planName = audioBookPlan.title,
                        productHandle = audioBookPlan.productHandle,
                        termsOfUseUrl = SupportLink.TERMS_OF_SERVICE.value,
                        privacyPolicyUrl = SupportLink.PRIVACY_POLICY.value,
                        price = audioBookPrice.formattedPriceString,
                        recurrence = audioBookPlan.recurrence,
                        planUnlocksCount = audioBookPlan.unlocksAmountAtNextRenewal,
                    ),
                    PlanState.ShowCurrentStandardPlanDisabled(
                        isDefaultSelectedPlan = false,
                        planName = bookPlan.title,
                        productHandle = bookPlan.productHandle,
                        termsOfUseUrl = SupportLink.TERMS_OF_SERVICE.value,
                        privacyPolicyUrl = SupportLink.PRIVACY_POLICY.value,
                        price = bookPrice.formattedPriceString,
                        recurrence = bookPlan.recurrence,
                        planUnlocksCount = bookPlan.unlocksAmountAtNextRenewal,
                    )
                )
            ),
            featuresHeader,
            SubscriptionScreenState.PlanFeatureList(
                listOf(
                    SubscriptionPlanFeature(SubscriptionFeature.PREMIUM_TITLES),
                    SubscriptionPlanFeature(SubscriptionFeature.UNLIMITED_ACCESS),
                )
            )
        )
    }

    /**
     * Used by loadPlans for a STANDARD_V2 subscriber who can subscribe. The plus plan is
     * preselected with a savings percentage and a price difference, and the current standard plan
     * is the alternative. Only the plus plan's own trialDaysCount decides the trial layout, which
     * adds the trial features header and a timeline. Headers show how many unlocks the switch
     * would add.
     */
    private suspend fun buildUpgradeWithTrialItems(
        currentPlan: PaymentPlanEntity,
        availablePlans: List<PaymentPlanEntity>,
        document: DocumentInfo2?,
        input: TrialType,
    ): List<SubscriptionScreenState> {
        this.analytics.logEvent(
            eventName = "PAGE_VIEW",
            params = mapOf(
                PageAttribute.PAGE_NAME.value to SubscriptionScreen.SUBSCRIPTION_PLAN_LIST.value,
                PageAttribute.PAGE_VARIATION.value to SubscribeType.UPGRADE.value,
                PageAttribute.PAGE_REFERRING_DOC_ID.value to document?.let { it.id }
            ).filter { it.value != null }
        )
        val audioBookPlan = findPlusPlan(availablePlans)
        val nextBookPlan = currentPlan
        val adjustedBookPlanPrice = fetchPlanPrice(nextBookPlan)
        val adjustedAudioPlanPrice = fetchPlanPrice(audioBookPlan)

        val userAccount = dataGateway.getSessionManager()
        // This falls back to 0 when the session, membership info or count is missing, so the
        // standard plan's own unlock count then decides the subtraction below.
        val unlocksUsedOnCurrentPlan = userAccount?.membershipInfo?.unlocksUsedSinceLastAccrual ?: 0
        // Example: with 10 plus unlocks, 3 standard unlocks and 5 used, the result is 10 - 5 = 5;
        // with 1 used it is 10 - 3 = 7; with 4 plus unlocks and 6 used, -2 is raised to 0.
        val unlocksRemainingOnNextPlan = (audioBookPlan.unlocksAmountAtNextRenewal - maxOf(nextBookPlan.unlocksAmountAtNextRenewal, unlocksUsedOnCurrentPlan)).coerceAtLeast(0)
        // Example: 9.99 and 14.99 give an absolute difference of 5.00. It is formatted in the plus
        // price's currency, and abs makes the order of the two prices irrelevant.
        val discount = CurrencyFormatter.formatPrice(abs(adjustedBookPlanPrice.amount - adjustedAudioPlanPrice.amount), adjustedAudioPlanPrice.currency)
        // A document gives the audiobook or book upgrade header with the document, the trial flag
        // and the TrialType. Without a document, the plan header shows both the added and the
        // renewal unlock counts.
        val header =
                if (document != null) {
                    if (document.contentType == ContentType.AUDIOBOOK) {
                        PlanListHeader.HeaderUpgradeToUnlockAudioBook(
                            newUnlocks = unlocksRemainingOnNextPlan,
                            planName = audioBookPlan.title,
                            thumbnailData = document,
                            isTrial = audioBookPlan.trialDaysCount > 0,
                            trialType = input,
                        )
                    } else {
                        PlanListHeader.HeaderUpgradeToUnlockBook(
                            newUnlocks = unlocksRemainingOnNextPlan,
                            planName = audioBookPlan.title,
                            thumbnailData = document,
                            isTrial = audioBookPlan.trialDaysCount > 0,
                            input
                        )
                    }
                } else {
                    // The TrialType is passed only when the plus plan has trial days; otherwise
                    // this header gets null.
                    PlanListHeader.HeaderUpgradePlan(
                        newUnlocks = unlocksRemainingOnNextPlan,
                        nextRenewalUnlocks = audioBookPlan.unlocksAmountAtNextRenewal,
                        trialType = if (audioBookPlan.trialDaysCount > 0) input else null,
                    )
                }
        // Zero or negative trial days on the plus plan select the NotTrial cards and the features
        // header without trial, and no timeline is added.
        if (audioBookPlan.trialDaysCount <= 0) {
            return listOf(
                header,
                SubscriptionScreenState.SubscriptionPlanList(
                    listOf(
                        PlanState.SwitchToPlusPlanNotTrial(
                            isDefaultSelectedPlan = true,
                            planName = audioBookPlan.title,
                            productHandle = audioBookPlan.productHandle,
                            termsOfUseUrl = SupportLink.TERMS_OF_SERVICE.value,
                            privacyPolicyUrl = SupportLink.PRIVACY_POLICY.value,
                            price = adjustedAudioPlanPrice.formattedPriceString,
                            recurrence = audioBookPlan.recurrence,
                            planUnlocksCount = audioBookPlan.unlocksAmountAtNextRenewal,
                            planSavingsPercentage = percentDifference(
                                audioBookPlan.unlocksAmountAtNextRenewal,
                                adjustedAudioPlanPrice.amount,
                                nextBookPlan.unlocksAmountAtNextRenewal,
                                adjustedBookPlanPrice.amount,
                            ),
                            priceDifference = discount,
                        ),
                        PlanState.ShowCurrentStandardPlanNotTrial(
                            isDefaultSelectedPlan = false,
                            planName = nextBookPlan.title,
                            productHandle = nextBookPlan.productHandle,
                            termsOfUseUrl = SupportLink.TERMS_OF_SERVICE.value,
                            privacyPolicyUrl = SupportLink.PRIVACY_POLICY.value,
                            price = adjustedBookPlanPrice.formattedPriceString,
                            recurrence = nextBookPlan.recurrence,
                            planUnlocksCount = nextBookPlan.unlocksAmountAtNextRenewal,
                        ),
                    )
                ),
                FeaturesSectionHeader.FeaturesWithoutTrialSectionHeader,
                SubscriptionScreenState.PlanFeatureList(
                    listOf(
                        SubscriptionPlanFeature(SubscriptionFeature.PREMIUM_TITLES),
                        SubscriptionPlanFeature(SubscriptionFeature.UNLIMITED_ACCESS),
                    )
                ),
            )
        } else {
            return listOf(
                header,
                SubscriptionScreenState.SubscriptionPlanList(
                    listOf(
                        PlanState.SwitchToPlusPlanTrial(
                            isDefaultSelectedPlan = true,
                            planName = audioBookPlan.title,
                            productHandle = audioBookPlan.productHandle,
                            termsOfUseUrl = SupportLink.TERMS_OF_SERVICE.value,
                            privacyPolicyUrl = SupportLink.PRIVACY_POLICY.value,
                            price = adjustedAudioPlanPrice.formattedPriceString,
                            recurrence = audioBookPlan.recurrence,
                            planUnlocksCount = audioBookPlan.unlocksAmountAtNextRenewal,
                            planSavingsPercentage = percentDifference(
                                audioBookPlan.unlocksAmountAtNextRenewal,
                                adjustedAudioPlanPrice.amount,
                                nextBookPlan.unlocksAmountAtNextRenewal,
                                adjustedBookPlanPrice.amount,
                            ),
                            priceDifference = discount,
                        ),
                        PlanState.ShowCurrentStandardPlanTrial(
                            isDefaultSelectedPlan = false,
                            planName = nextBookPlan.title,
                            productHandle = nextBookPlan.productHandle,
                            termsOfUseUrl = SupportLink.TERMS_OF_SERVICE.value,
                            privacyPolicyUrl = SupportLink.PRIVACY_POLICY.value,
                            price = adjustedBookPlanPrice.formattedPriceString,
                            recurrence = nextBookPlan.recurrence,
                            planUnlocksCount = nextBookPlan.unlocksAmountAtNextRenewal,
                        ),
                    )
                ),
                FeaturesSectionHeader.FeaturesWithTrialSectionHeader,
                SubscriptionScreenState.PlanFeatureList(
                    listOf(
                        SubscriptionPlanFeature(SubscriptionFeature.PREMIUM_TITLES),
                        SubscriptionPlanFeature(SubscriptionFeature.UNLIMITED_ACCESS),
                    )
                ),
                FeaturesSectionHeader.SubscriptionTrialTimelineSectionHeader,
                buildPlanInfo(availablePlans)
            )
        }
    }

    /**
     * Returns the reminder event for the trial timeline, or null when the adjusted moment is not
     * strictly after day and strictly before endDate. The day count is taken between both dates
     * truncated to the day, so the hour of day does not change it.
     */
    private fun buildDaysRemainingItem(
        day: Date,
        endDate: Date
    ): TrialEvent.TrialEmailReminderSent? {
        // 394 hours before the end date
        val dateAdjusted = DateUtils.addToDate(endDate, Calendar.HOUR, -394)
        // Example, with today at 12:00 and no clock change: a 30-day trial gives an adjusted
        // moment on day 14 at 02:00 and a count of 14. A 17-day trial gives day 1 at 02:00 and a
        // count of 1. A 16-day trial gives day 0 at 02:00, which is before today, so the result is
        // null.
        return if (dateAdjusted.after(day) && dateAdjusted.before(endDate)) {
            // DAYS.convert discards any partial day from the millisecond difference, but both ends
            // are already truncated, so the difference is a whole number of days apart from clock
            // changes.
            TrialEvent.TrialEmailReminderSent(
                TimeUnit.DAYS.convert(
                    DateUtils.truncateToDay(dateAdjusted).time - DateUtils.truncateToDay(day).time,
                    TimeUnit.MILLISECONDS
                ).toInt()
            )
        } else {
            null
        }
    }

    /**
     * Returns how far apart two prices per unlock are, as a whole percentage of the next plan's
     * price per unlock. If either unlock count is zero or below, the result is 0. Example: 10
     * unlocks at 12.0 against 3 unlocks at 9.0 gives 1.2 and 3.0 per unlock, and |1.2 - 3.0| × 100
     * / 3.0 = 60. toInt drops any fraction. A next price of 0 makes the float division give
     * infinity or NaN, which toInt turns into Int.MAX_VALUE or 0.
     */
    private fun percentDifference(
        currentUnlocks: Int,
        adjustedCurrentPrice: Float,
        nextUnlocks: Int,
        adjustedNextPrice: Float,
    ): Int {
        return if (currentUnlocks > 0 && nextUnlocks > 0) {
            val pricePerUnlockOnNextPlan =
                adjustedNextPrice / nextUnlocks.toFloat()
            val pricePerUnlockOnCurrentPlan =
                adjustedCurrentPrice / currentUnlocks.toFloat()
            val percentDifference =
                (abs(pricePerUnlockOnCurrentPlan - pricePerUnlockOnNextPlan) * 100) / pricePerUnlockOnNextPlan
            percentDifference.toInt()
        } else {
            0
        }
    }

    /**
     * Returns the first PLUS_V2 plan in list order. If none exists it throws
     * java.util.NoSuchElementException, which loadPlans logs at error level before showing the
     * generic message.
     */
    private fun findPlusPlan(availablePlans: List<PaymentPlanEntity>): PaymentPlanEntity {
        return availablePlans.firstOrNull {
            it.planType == SubscriptionPlan.PLUS_V2
        } ?: throw NoSuchElementException("Failure to find Plus plan")
    }

    /**
     * Resolves the price shown on a card. Only a Google Play plan while isExpired is true is
     * fetched by productHandle through fetchByLanguage; every other case uses the stored
     * totalPrice.
     */
    private suspend fun fetchPlanPrice(plan: PaymentPlanEntity): Price2 {
        return try {
            when (plan.checkoutStore) {
                PaymentPlatform.GOOGLE_PLAY -> {
                    if (dataGateway.isExpired()) {
                        dataGateway.fetchByLanguage(plan.productHandle)
                    } else {
                        plan.totalPrice
                    }
                }

                else -> plan.totalPrice
            }
        } catch (exception: SubscriptionError.CodedError) {
            // Only SubscriptionError.CodedError falls back to the stored price. Any other
            // exception from the fetch, including cancellation, reaches the catch blocks in
            // loadPlans.
            plan.totalPrice
        }
    }

    /**
     * Returns the first STANDARD_V2 plan in list order and throws NoSuchElementException when
     * there is none, just like findPlusPlan.
     */
    private fun findStandardPlan(availablePlans: List<PaymentPlanEntity>): PaymentPlanEntity {
        return availablePlans.firstOrNull {
            it.planType == SubscriptionPlan.STANDARD_V2
        } ?: throw NoSuchElementException("Failure to find Standard plan")
    }

    /**
     * Example: plans with trial days 0, 7 and 14 give 7, because the first positive value in list
     * order wins. An empty list, or one where every plan has 0, gives 0.
     */
    private fun findFirstCreditsValue(
        availablePlans: List<PaymentPlanEntity>,
    ): Int {
        return availablePlans.firstOrNull {
            it.trialDaysCount > 0
        }?.let {
            it.trialDaysCount
        } ?: 0
    }

    /**
     * Everything from reading the plans to building the items runs inside one try. Every
     * IllegalStateException thrown for an unsupported state, and every failed plan lookup in a
     * builder, therefore ends in the same catch: the generic message, a back navigation and
     * ListResult.Empty.
     */
    suspend fun loadPlans(input: Unit): ListResult {
        return try {
            // Eligible plans come first, so distinct keeps the first occurrence when a plan
            // appears in both lists, using PaymentPlanEntity equality. A missing session gives an
            // empty list, and the builders' type lookups then throw.
            val eligiblePlans = dataGateway.getSessionManager()?.eligiblePlans ?: emptyList()
            val convertiblePlans =
                dataGateway.getSessionManager()?.convertiblePlans ?: emptyList()
            val availablePlans = (eligiblePlans + convertiblePlans).distinct()
            // The stored entry path is cleared right after it is read, before any check below can
            // throw, so it is gone even when this load fails.
            val entryPath = dataGateway.getReaderSettings()
            dataGateway.setReaderSettings(null)

            val userAccount = dataGateway.getSessionManager()
            // Membership comes from getSyncScheduler, not from the session's membershipInfo. A
            // null membership gives null current and next plans, and isLegacyUser is then false.
            val membership = dataGateway.getSyncScheduler()
            val currentPlan = membership?.currentPlan
            val upcomingPlan = membership?.nextPlan
            val isLegacyUser = membership?.currentPlan?.planType == SubscriptionPlan.LEGACY

            // Example: a LEGACY current plan with PLANS_V2 eligibility sets this flag. Any other
            // eligibility, or a missing session, leaves it false.
            val isGarleRo = isLegacyUser && userAccount?.planEligibility == PlanVersion.PLANS_V2

            // isExpired is read once and reused by both the reinstall check and canSubscribe.
            // fetchPlanPrice reads it again on each call.
            val isExpired = dataGateway.isExpired()
            // True only when all of these hold: the session's own membership plan was bought on
            // Google Play, the subscription is expired, it is not paused, the user is not dunning,
            // and the status is not GIFT. A missing session gives false. This check reads
            // membershipInfo.currentPlan, not the syncScheduler plan used elsewhere.
            val isAccountReinstallWithSubscriptionSubscription = userAccount?.let {
                val store = it.membershipInfo?.currentPlan?.checkoutStore
                if (store == PaymentPlatform.GOOGLE_PLAY && isExpired && !it.isPaused && !dataGateway.isLoggedIn()
                    && it.membershipInfo?.status != SubscriptionStatus4.GIFT) {
                    true
                } else {
                    false
                }
            } ?: false
            // Three ways to allow subscribing. First, no current plan and isExpired is true.
            // Second, a user who is not on a LEGACY plan with V2 eligibility, whose current plan
            // was bought on Google Play, and isExpired is true. Third, a LEGACY user with V2
            // eligibility for whom the reinstall check holds. A null current plan store never
            // equals GOOGLE_PLAY, so it fails the second case.
            val canSubscribe = (currentPlan == null && isExpired) ||
                    (!isGarleRo && currentPlan?.checkoutStore == PaymentPlatform.GOOGLE_PLAY && isExpired) ||
                    (isGarleRo && isAccountReinstallWithSubscriptionSubscription)

            // With no current plan, isLegacyUser and isGarleRo are false, so canSubscribe reduces
            // to isExpired. This throw therefore fires exactly when there is no current plan and
            // isExpired is false.
            if (currentPlan == null && !canSubscribe) {
                throw IllegalStateException("Can't show plan list on non-google build")
            }
            // A null eligibility is not in this list and passes the check. PLANS_V2 also passes
            // and is the value isGarleRo requires.
            if (listOf(PlanVersion.LEGACY, PlanVersion.PLANS_V0).contains(userAccount?.planEligibility)) {
                throw IllegalStateException("Can't show legacy or V0 plan page")
            }

            // A document is fetched only for a SubscribeFromDocument entry path. Every other path,
            // including a null one, gives no document.
            val slideshowUrl: DocumentInfo2? =
                when (entryPath) {
                    is SubscriptionAction.SubscribeFromDocument -> {
                        dataGateway.fetchPromotion(
                            entryPath.docId
                        )
                    }

                    else -> {
                        null
                    }
                }
            // Days(count) is used only when the user is in the TEST group and the MAX_CREDITS
            // variant value is non-null; every other case gives TrialType.Unspecified. Both experiment
            // calls run regardless of group, because the group result is only checked inside the
            // let.
            val promoCreditTrial = run {
                val isTestGroup = dataGateway.executeRequest(UnlockExperiment.ReducedUnlocksTrial) ==
                    UnlockExperiment.ReducedUnlocksTrial.ReducedUnlocksGroup.TEST
                dataGateway.sendRequest(
                    experiment = UnlockExperiment.ReducedUnlocksTrial,
                    UnlockExperiment.ReducedUnlocksTrial.ReducedUnlocksVariant.MAX_CREDITS
                )?.let { variantValue ->
                    if (isTestGroup) {
                        // return@run leaves only the run block, making Days the block's value. A
                        // plain return would exit loadPlans instead.
                        return@run TrialType.Days(count = variantValue.toInt())
                    }
                }
                TrialType.Unspecified
            }

            // The branch order matters. The null current plan case comes first, which lets later
            // branches use currentPlan as non-null. isGarleRo is checked before planType, so a
            // LEGACY plan with V2 eligibility never reaches the else that throws for it.
            val items = when {
                currentPlan == null -> {
                    buildSubscribeItems(
                        availablePlans,
                        slideshowUrl,
                        promoCreditTrial
                    )
                }

                isGarleRo -> {
                    // If the reinstall check holds, the page offers selectable cards. Otherwise
                    // both cards are disabled and an error banner may be shown.
                    if (isAccountReinstallWithSubscriptionSubscription) {
                        buildGarleRoItems(
                            existingPlan = currentPlan,
                            availablePlans = availablePlans,
                            document = slideshowUrl,
                            input = promoCreditTrial,
                        )
                    } else {
                        buildGarleRoWithBannerItems(
                            existingPlan = currentPlan,
                            availablePlans = availablePlans,
                            document = slideshowUrl,
                        )
                    }
                }

                else -> {
                    // These cases cover only the current plan's type. STANDARD and PLUS throw, the
                    // two V2 types build pages, and every other type throws.
                    when (currentPlan.planType) {
                        SubscriptionPlan.STANDARD,
                        SubscriptionPlan.PLUS,
                            -> {
                            // This exception is caught a few levels out in loadPlans and turned
                            // into the generic error navigation.
                            throw IllegalStateException("Can't show plan list for V0 subscriber unless it's manual transition")
                        }

                        SubscriptionPlan.STANDARD_V2 -> {
                            // For this branch, canSubscribe is true only when the current plan was
                            // bought on Google Play and isExpired is true, because isGarleRo is
                            // false here.
                            if (canSubscribe) {
                                buildUpgradeWithTrialItems(
                                    currentPlan = currentPlan,
                                    availablePlans = availablePlans,
                                    document = slideshowUrl,
                                    input = promoCreditTrial,
                                )
                            } else {
                                buildUpgradeItems(
                                    currentPlan = currentPlan,
                                    availablePlans = availablePlans,
                                    document = slideshowUrl,
                                )
                            }
                        }

                        SubscriptionPlan.PLUS_V2 -> {
                            // A plus subscriber's referring document is only logged; neither
                            // PLUS_V2 builder receives it.
                            if (slideshowUrl != null) {
                                logger.info(name, "Document upsell for plus subscriber. Ignoring document")
                            }
                            if (canSubscribe) {
                                // The plans are compared with equals. A null upcoming plan, or one
                                // equal to the current plan, leads to the downgrade page.
                                if (currentPlan != upcomingPlan && upcomingPlan != null) {
                                    buildUpgradeFromAccountItems(
                                        currentPlan = currentPlan,
                                        availablePlans = upcomingPlan,
                                    )
                                } else {
                                    buildDowngradeItems(
                                        currentPlan = currentPlan,
                                        availablePlans = availablePlans,
                                    )
                                }
                            } else {
                                buildDowngradeErrorItems(
                                    currentPlan = currentPlan,
                                    availablePlans = availablePlans
                                )
                            }
                        }

                        else -> {
                            // This covers a LEGACY plan without PLANS_V2 eligibility and any other
                            // plan type not matched above.
                            throw IllegalStateException("Legacy user unable to transition should not see the plans list")
                        }
                    }
                }
            }
            ListResult.Success(items)
        } catch (cancel: CancellationException) {
            // On the JVM, the coroutine library's CancellationException is this same class.
            // Rethrowing it before the generic catch stops cancellation from being logged as a
            // failure or triggering navigation.
            throw cancel
        } catch (e: Exception) {
            // Only a DataException marked as unable to reach the server is logged as a warning.
            // Every other failure, including the IllegalStateExceptions above, is logged as an
            // error with its message.
            if (e is DataException && e.failureInformation?.unableToReachServer == true) {
                logger.warn(name,"Failure to get subscription plans", e)
            } else {
                logger.error(name,"Failure to get subscription plans : ${e.message}", e)
            }
            // The error message is sent first, then the back navigation with a null argument. Both
            // happen before the empty result is returned.
            navigator.navigateTo(
                NavigationDestinations.EphemeralMessage(UiMessage.SHOW_SUBSCRIPTION_PLAN_LIST_GENERIC_ERROR)
            )
            navigator.navigateTo(
                NavigationDestinations.ReturnBackUpSiteMap(null))
            // This is the same value as fallback, so callers get an empty list result whenever
            // building fails.
            ListResult.Empty
        }
    }


}
