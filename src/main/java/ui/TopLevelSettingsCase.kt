/*
 * Builds the stream of states for the top-level settings screen. loadTopLevelSettings first reads
 * connectivity, first-launch and brand once. It then combines the QA server, language, build
 * metadata, greeting and account flows, so that once each has emitted, any new value from one of
 * them produces a fresh State. Each emission filters the settings items, fetches their display
 * copy and, through loadSubscriptionState and the plan text helpers, derives subscription details.
 * A missing language, missing build metadata or empty item copy turns the result into
 * FailedInAtLeastOne instead of Success, which still carries the partial data.
 */
package ui

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.reader.errors.DataException
import logging.Logger2
import app.model.AccountInfoEntity
import app.model.BillingPeriod
import app.model.Brand
import app.model.BuildMetadata
import model.Experiments
import app.model.HomeHeader
import app.model.PaymentPlanEntity
import app.model.SettingsItem
import app.model.Sentinel
import app.model.SubscriptionPlan
import app.model.SubscriptionState
import app.model.SubscriptionStatus4
import app.navigation2.BuildInfo
import app.navigation2.BuildRoute
import app.navigation2.LanguageSelection
import app.navigation2.ServerSelection
import app.navigation2.UserProfileLoad
import util.toHumanFormattedDuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * Serves as both a BaseUseCase keyed by the selected page index and the BuildInfo implementation;
 * the page index is only forwarded to the greeting loader.
 */
class TopLevelSettingsCase(
    private val dataGateway: AppRepository,
    private val viewSelectedLanguage: LanguageSelection,
    private val viewQaServer: ServerSelection,
    private val buildMetadata: BuildRoute,
    private val viewGreeting: UserProfileLoad,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<Int, Flow<BuildInfo.State>>(logger), BuildInfo {
    /**
     * Enum constants in declaration order, which is also the order of the resulting options map,
     * since the map is built from this list after filtering.
     */
    private val allOptions = SettingsItem.values().toList()

    private val logTag = "IxveTraTopLevelSettingsImpl"

    override val name: String
        get() = logTag

    /**
     * A single Loading state, exposed through the BaseUseCase contract.
     */
    override val fallback: Flow<BuildInfo.State>
        get() = flowOf(BuildInfo.State.Loading)

    private suspend fun buildSubscriptionState(state: AccountInfoEntity?): SubscriptionState? {
        val planType = state?.membershipInfo?.currentPlan?.planType
        // A null state always yields a null planType, so this check covers both a missing account
        // and an account without a current plan.
        if (planType == null || state == null) {
            logger.warn(name, "Subscribed user doesn't have a valid plan type $planType")
            return null
        }
        return when (planType) {
            // LEGACY plans get no subscription section at all.
            SubscriptionPlan.LEGACY -> null
            SubscriptionPlan.STANDARD, SubscriptionPlan.PLUS -> SubscriptionState.SubscriptionCanManagePlans(
                planTitle(planType),
                describePlan(state.membershipInfo.currentPlan),
                unlocksAvailableText(state),
                unlockDescription(state),
                isPremiumPlan(planType)
            )
            // The V2 plans use the same texts as STANDARD and PLUS but produce the
            // CannotManagePlans variant.
            SubscriptionPlan.STANDARD_V2, SubscriptionPlan.PLUS_V2 -> SubscriptionState.SubscriptionCannotManagePlans(
                planTitle(planType),
                describePlan(state.membershipInfo.currentPlan),
                unlocksAvailableText(state),
                unlockDescription(state),
                isPremiumPlan(planType)
            )
        }
    }

    /**
     * Whether the plan counts as premium.
     */
    private fun isPremiumPlan(plan: SubscriptionPlan) = when (plan) {
        // STANDARD_V2 counts as premium here, while STANDARD does not.
        SubscriptionPlan.PLUS, SubscriptionPlan.PLUS_V2, SubscriptionPlan.STANDARD_V2 -> true
        SubscriptionPlan.LEGACY, SubscriptionPlan.STANDARD -> false
    }

    /**
     * The argument picks the source list: true keeps every visibleByDefault item, including
     * debugOnly ones, and false also drops the debugOnly items.
     */
    private fun optionsFor(subscribed: Boolean): List<SettingsItem> =
        if (subscribed) availableOptions() else visibleOptions()

    private fun availableOptions(): List<SettingsItem> {
        return allOptions.filter { it.visibleByDefault }
    }

    private fun visibleOptions(): List<SettingsItem> {
        return allOptions.filterNot { it.debugOnly }.filter { it.visibleByDefault }
    }

    /**
     * Describes the given plan.
     */
    private fun describePlan(plan: PaymentPlanEntity): String =
        when(plan.planType) {
            SubscriptionPlan.LEGACY -> dataGateway.formatString("SUBSCRIPTION_PLAN_DISPLAY_TITLE")
            SubscriptionPlan.STANDARD -> dataGateway.formatString("STANDARD_PLAN_DESCRIPTION")
            // The same renewal unlock amount is passed as both message arguments.
            SubscriptionPlan.PLUS, SubscriptionPlan.STANDARD_V2, SubscriptionPlan.PLUS_V2 -> dataGateway.formatMessage(
                        "UNLOCKS_PLAN_DESCRIPTION",
                        plan.unlocksAmountAtNextRenewal,
                        plan.unlocksAmountAtNextRenewal
                    )
        }

    private suspend fun planTitle(plan: SubscriptionPlan): String {
        val planTierName = when (plan) {
            SubscriptionPlan.LEGACY,
            SubscriptionPlan.STANDARD,
            SubscriptionPlan.STANDARD_V2 ->
                dataGateway.formatString("CATALOG_TIER_STANDARD")
            SubscriptionPlan.PLUS, SubscriptionPlan.PLUS_V2 ->
                dataGateway.formatString("CATALOG_TIER_PLUS")
        }

        // If the experiments are missing or the duration is neither MONTHLY nor ANNUAL, the period
        // text is empty. For example, PLUS with ANNUAL formats the display title from the
        // CATALOG_TIER_PLUS and SUBSCRIPTION_DURATION_ANNUAL texts.
        val billingPeriodStr = when (dataGateway.fetchExperiments()?.subscriptionDuration) {
            BillingPeriod.MONTHLY -> dataGateway.formatString("SUBSCRIPTION_DURATION_MONTHLY")
            BillingPeriod.ANNUAL -> dataGateway.formatString("SUBSCRIPTION_DURATION_ANNUAL")
            else -> ""
        }

        return dataGateway.formatString("SUBSCRIPTION_PLAN_DISPLAY_TITLE", planTierName, billingPeriodStr)
    }

    private fun unlocksAvailableText(state: AccountInfoEntity): String {
        // A missing balance is shown as 0 unlocks.
        val unlockBalance = state.unlockBalance ?: 0
        return dataGateway.formatMessage(
            "UNLOCKS_AVAILABLE",
            unlockBalance,
            unlockBalance
        )
    }

    private fun unlockDescription(state: AccountInfoEntity?): String? {
        val unlockBalance = state?.unlockBalance ?: 0
        // True only when the current plan is PLUS and the next plan is STANDARD.
        val isDowngradingToStandard =
            state?.membershipInfo?.currentPlan?.planType == SubscriptionPlan.PLUS && state.membershipInfo.nextPlan?.planType == SubscriptionPlan.STANDARD

        // The checks run in priority order: downgrade, then canceling, then dunning, then renewal.
        // A downgrade with a billing date and a balance of 0 uses the no-unlocks text, and a
        // balance of 3 uses the with-unlocks text. A negative balance matches neither downgrade
        // branch and falls through to the later checks.
        if (state?.membershipInfo?.billingDateSec != null && isDowngradingToStandard && unlockBalance == 0) {
            return dataGateway.formatString(
                "UNLOCK_DESCRIPTION_DOWNGRADING_NO_UNLOCKS",
                state.membershipInfo.billingDateSec.toHumanFormattedDuration()
            )
        }

        if (state?.membershipInfo?.billingDateSec != null && isDowngradingToStandard && unlockBalance > 0) {
            return dataGateway.formatString(
                "UNLOCK_DESCRIPTION_DOWNGRADING_WITH_UNLOCKS",
                state.membershipInfo.billingDateSec.toHumanFormattedDuration()
            )
        }
        if (state?.membershipInfo?.status == SubscriptionStatus4.CANCELING && state?.membershipInfo?.endDateSec != null) {
            return dataGateway.formatString(
                "UNLOCK_DESCRIPTION_CANCELING_SUBSCRIPTION",
                state?.membershipInfo?.endDateSec?.toHumanFormattedDuration()
            )
        }
        if (state?.membershipInfo?.status == SubscriptionStatus4.DUNNING) {
            return dataGateway.formatString("UNLOCK_DUNNING_ACTIVE")
        }
        // Reached only when no earlier case applied. It yields null when there is also no next
        // accrual date.
        val relativeTime = state?.creditNextAccrualDate?.toHumanFormattedDuration()
        if (relativeTime != null) {
            return dataGateway.formatString("UNLOCK_DESCRIPTION_RENEWAL", relativeTime)
        }
        return null
    }

    // Subscription details are only built for the premium brand.
    private suspend fun loadSubscriptionState(
        accountInfo: AccountInfoEntity?,
        navigationTarget: Brand
    ): SubscriptionState? =
        try {
            // Only the premium brand, signed in, gets subscription details. A non-subscriber who is
            // not dunning gets Idle, and everyone else gets a state built from the account data.
            if (navigationTarget != Brand.PREMIUM || !dataGateway.isTablet()) {
                // A non-premium brand, or isTablet returning false, gives no subscription section.
                null
            } else if (dataGateway.isOfflineAvailable()) {
                // When isOfflineAvailable is true, the state is built from the account data
                // without the login check.
                buildSubscriptionState(accountInfo)
            } else if (!dataGateway.isLoggedIn()) {
                // A device that is not logged in gets Idle, whatever the account data holds.
                SubscriptionState.Idle
            } else {
                buildSubscriptionState(accountInfo)
            }
        } catch (e: DataException) {
            // A DataException from any of these reads, or from building the state, drops the
            // subscription section instead of failing the whole emission.
            logger.error(name, "Fetching subscription info canceled", e)
            null
        }

    override suspend fun execute(selectedPageIndex: Int): Flow<BuildInfo.State> {
        return loadTopLevelSettings(selectedPageIndex)
    }

    suspend fun loadTopLevelSettings(selectedPageIndex: Int): Flow<BuildInfo.State> {
        // Values that can't be read keep these defaults.
        var isOnline = false
        // The three reads run in order, so a failure in one leaves it and the later ones at their
        // defaults. For example, if isOnline throws, isFirstLaunch stays false and the brand stays
        // PREMIUM.
        var isFirstLaunch = false
        var navigationTarget = Brand.PREMIUM
        try {
            isOnline = dataGateway.isOnline()
            isFirstLaunch = dataGateway.isFirstLaunch()
            navigationTarget = dataGateway.getNavigationTarget()
        } catch (e: DataException) {
            val failureInformation = e.failureInformation
            // Unreachable-server failures are expected and not logged; any other cause, or a
            // missing failure info, is logged.
            if (failureInformation == null || !failureInformation.unableToReachServer) {
                logger.error(name, "Unknown data consistency issue in top level settings", e)
            }
        }

        return buildFlowWith(selectedPageIndex, isOnline, isFirstLaunch, navigationTarget)
    }

    private suspend fun buildFlowWith(
        selectedPageIndex: Int,
        isOnline: Boolean,
        isFirstLaunch: Boolean,
        navigationTarget: Brand
    ): Flow<BuildInfo.State> = combine(
        viewQaServer.launch(Unit),
        viewSelectedLanguage.launch(Unit),
        buildMetadataFlow(),
        greetingFlow(selectedPageIndex),
        dataGateway.fetchAvatar()
    ) { serverState, languageState, buildState, greetingState, accountInfo ->
        var hasFailure = false

        // A QA server failure or offline mode only blanks the name and does not mark the state as
        // failed.
        val qaServer = if (isOnline && serverState is ServerSelection.State.Success) serverState.serverName else ""

        val language = if (languageState is LanguageSelection.State.Success) {
            // The displayed language is the entry at selectedIndex in the loaded list.
            languageState.languages[languageState.selectedIndex]
        } else {
            hasFailure = true
            ""
        }

        val buildInfo = if (buildState is BuildRoute.BuildRouteBase.Success) {
            buildState.buildInfo
        } else {
            hasFailure = true
            // An empty BuildMetadata stands in so the state can still be emitted, flagged as
            // failed.
            BuildMetadata()
        }

        val greeting = when (greetingState) {
            is UserProfileLoad.State.Success ->
                HomeHeader.Profile(greetingState.userProfile.greeting, greetingState.userProfile.imageUri)
            // Both Empty and Loading show an empty header.
            UserProfileLoad.State.Empty -> HomeHeader.EmptyHeader
            UserProfileLoad.State.Loading -> HomeHeader.EmptyHeader
        }

        val notice = try {
            // A read failure here simply means no notice.
            if (dataGateway.isCompressionEnabled()) Sentinel.Beginning else null
        } catch (e: DataException) {
            null
        }

        val showAllOptions = try {
            // When this read fails, only items enabled by default are shown.
            dataGateway.isTablet()
        } catch (e: DataException) {
            false
        }

        // The dunning and experiment reads run only for the documents brand.
        val hideBrandFaq = navigationTarget == Brand.DOCUMENTS && !dataGateway.isLoggedIn() &&
            dataGateway.createRequest(Experiments.BrandSeparation.KEY) == Experiments.BrandSeparation.Variant.TEST

        // The filters apply in order: items without a copy key are dropped, non-default items need
        // showAllOptions, CHECK_FOR_UPDATE appears only on first launch, AUDIOBOOK_PREFERENCES is
        // hidden for DOCUMENTS, and the FAQ is hidden when hideBrandFaq is true.
        val options = optionsFor(isOnline).asSequence()
            .filter { it.copyKey != null }
            .filter { it.enabledByDefault || showAllOptions }
            .filterNot { it == SettingsItem.CHECK_FOR_UPDATE && !isFirstLaunch }
            .filterNot {
                when (it) {
                    SettingsItem.AUDIOBOOK_PREFERENCES -> navigationTarget == Brand.DOCUMENTS
                    else -> false
                }
            }
            .filterNot { it == SettingsItem.BRAND_SEPARATION_FAQ && hideBrandFaq }
            .map { option ->
                val copy = try {
                    // copyKey is non-null here because of the earlier filter.
                    dataGateway.formatString(option.copyKey!!)
                } catch (e: DataException) {
                    val failureInformation = e.failureInformation
                    if (failureInformation == null || !failureInformation.unableToReachServer) {
                        logger.error(name, "Error getting copy", e)
                    }
                    ""
                }
                // An empty copy, whether from a failed fetch or an empty formatted string, marks
                // the whole state as failed but keeps the item.
                if (copy.isEmpty()) {
                    hasFailure = true
                }
                option to copy
            }
            .toList()
            .toMap()

        // Runs on every combined emission, so each new account value recomputes the subscription
        // section.
        val subscriptionState = loadSubscriptionState(accountInfo, navigationTarget)

        // Both variants carry the same fields; only the type tells the UI that some part failed.
        if (hasFailure) {
            BuildInfo.State.FailedInAtLeastOne(
                options,
                greeting,
                buildInfo,
                language,
                qaServer,
                subscriptionState,
                navigationTarget,
                notice
            )
        } else BuildInfo.State.Success(
            options,
            greeting,
            buildInfo,
            language,
            qaServer,
            subscriptionState,
            navigationTarget,
            notice
        )
    }

    private suspend fun buildMetadataFlow(): Flow<BuildRoute.BuildRouteBase> = flow {
        // The flow awaits the single build result when collected, so it emits exactly once.
        emit(buildMetadata.launch(Unit).await())
    }

    /**
     * The selected page index reaches only this loader.
     */
    private suspend fun greetingFlow(selectedPageIndex: Int) = viewGreeting.launch(selectedPageIndex)

}
