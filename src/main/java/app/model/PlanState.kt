/*
 * Models, as a closed set of immutable data variants, each situation a plan option can be shown
 * in, so code that renders or acts on a plan picks the case with a when rather than combining
 * flags. Each variant repeats the same seven shared properties, which callers read through a
 * PlanState reference without knowing the case. Each variant also adds its own extras, such as an
 * unlock count, savings percentage, trial type, price difference, current plan name or start date.
 * Nothing here holds behaviour or mutable state; values change only by building another instance.
 */
package app.model

/**
 * Being sealed, every subtype is known at compile time, so a when used as an expression over
 * PlanState needs no else branch, and adding a variant makes each such when fail to compile until
 * it handles the new case. The generated data class equals also compares the class, so two
 * different variants with identical fields are never equal.
 */
sealed class PlanState {
    /**
     * A plain per-state flag; nothing in this type checks how many states in a group have it set,
     * so keeping a single default is left to the code that builds them.
     */
    abstract val isDefaultSelectedPlan: Boolean
    abstract val planName: String
    abstract val productHandle: String
    abstract val termsOfUseUrl: String
    abstract val privacyPolicyUrl: String
    /**
     * Held as display text rather than a number, so any formatting is settled before the state is
     * built and no arithmetic on it happens here.
     */
    abstract val price: String
    /**
     * Nullable in every variant, so readers must handle null before using the billing period.
     */
    abstract val recurrence: BillingPeriod?

    data class ShowCurrentPlusPlanNotTrial(
        override val isDefaultSelectedPlan: Boolean,
        override val planName: String,
        override val productHandle: String,
        override val termsOfUseUrl: String,
        override val privacyPolicyUrl: String,
        override val price: String,
        override val recurrence: BillingPeriod?,
        val planUnlocksCount: Int
    ) : PlanState()

    /**
     * Has exactly the same fields as the not-trial and disabled current-plan variants, so trial
     * versus not-trial can only be told by matching on the class, never by a field.
     */
    data class ShowCurrentPlusPlanTrial(
        override val isDefaultSelectedPlan: Boolean,
        override val planName: String,
        override val productHandle: String,
        override val termsOfUseUrl: String,
        override val privacyPolicyUrl: String,
        override val price: String,
        override val recurrence: BillingPeriod?,
        val planUnlocksCount: Int
    ) : PlanState()

    /**
     * planUnlocksCount is declared in every variant but not in the base class, so reading it needs
     * a smart cast to a concrete variant first.
     */
    data class ShowCurrentPlusPlanDisabled(
        override val isDefaultSelectedPlan: Boolean,
        override val planName: String,
        override val productHandle: String,
        override val termsOfUseUrl: String,
        override val privacyPolicyUrl: String,
        override val price: String,
        override val recurrence: BillingPeriod?,
        val planUnlocksCount: Int
    ) : PlanState()

    /**
     * Mirrors the Plus current-plan variants field for field; Plus versus Standard is likewise
     * carried only by the class.
     */
    data class ShowCurrentStandardPlanNotTrial(
        override val isDefaultSelectedPlan: Boolean,
        override val planName: String,
        override val productHandle: String,
        override val termsOfUseUrl: String,
        override val privacyPolicyUrl: String,
        override val price: String,
        override val recurrence: BillingPeriod?,
        val planUnlocksCount: Int
    ) : PlanState()

    /**
     * copy keeps the class, so turning a trial state into a not-trial one needs a new constructor
     * call instead.
     */
    data class ShowCurrentStandardPlanTrial(
        override val isDefaultSelectedPlan: Boolean,
        override val planName: String,
        override val productHandle: String,
        override val termsOfUseUrl: String,
        override val privacyPolicyUrl: String,
        override val price: String,
        override val recurrence: BillingPeriod?,
        val planUnlocksCount: Int
    ) : PlanState()

    data class ShowCurrentStandardPlanDisabled(
        override val isDefaultSelectedPlan: Boolean,
        override val planName: String,
        override val productHandle: String,
        override val termsOfUseUrl: String,
        override val privacyPolicyUrl: String,
        override val price: String,
        override val recurrence: BillingPeriod?,
        val planUnlocksCount: Int
    ) : PlanState()

    /**
     * The only variant with firstDateOfUpcomingPlan, held as a ready-made String, so no date
     * parsing or comparison happens in this model.
     */
    data class ShowUpcomingStandardPlan(
        override val isDefaultSelectedPlan: Boolean,
        override val planName: String,
        override val productHandle: String,
        override val termsOfUseUrl: String,
        override val privacyPolicyUrl: String,
        override val price: String,
        override val recurrence: BillingPeriod?,
        val planUnlocksCount: Int,
        val firstDateOfUpcomingPlan: String
    ) : PlanState()

    /**
     * Takes planUnlocksCount then planSavingsPercentage, both Int, while the Switch-to-Plus
     * variants take them the other way round. A positional call copied between them swaps the two
     * silently: (12, 20) meant as 12 unlocks and 20 percent becomes 12 percent and 20 unlocks.
     * Named arguments avoid this.
     */
    data class SubscribeToPlusPlanWithTrial(
        override val isDefaultSelectedPlan: Boolean,
        override val planName: String,
        override val productHandle: String,
        override val termsOfUseUrl: String,
        override val privacyPolicyUrl: String,
        override val price: String,
        override val recurrence: BillingPeriod?,
        val planUnlocksCount: Int,
        val planSavingsPercentage: Int,
        val trialType: TrialType
    ) : PlanState()

    /**
     * Differs from the with-trial variant only by lacking trialType.
     */
    data class SubscribeToPlusPlanWithoutTrial(
        override val isDefaultSelectedPlan: Boolean,
        override val planName: String,
        override val productHandle: String,
        override val termsOfUseUrl: String,
        override val privacyPolicyUrl: String,
        override val price: String,
        override val recurrence: BillingPeriod?,
        val planUnlocksCount: Int,
        val planSavingsPercentage: Int
    ) : PlanState()

    /**
     * Carries only the shared fields plus the unlock count, so nothing in it records why the plan
     * is disabled.
     */
    data class ShowPlusPlanDisabled(
        override val isDefaultSelectedPlan: Boolean,
        override val planName: String,
        override val productHandle: String,
        override val termsOfUseUrl: String,
        override val privacyPolicyUrl: String,
        override val price: String,
        override val recurrence: BillingPeriod?,
        val planUnlocksCount: Int
    ) : PlanState()

    data class ShowStandardPlanDisabled(
        override val isDefaultSelectedPlan: Boolean,
        override val planName: String,
        override val productHandle: String,
        override val termsOfUseUrl: String,
        override val privacyPolicyUrl: String,
        override val price: String,
        override val recurrence: BillingPeriod?,
        val planUnlocksCount: Int
    ) : PlanState()

    /**
     * Has no planSavingsPercentage; among these variants only Plus-named ones carry a savings
     * percentage.
     */
    data class SubscribeToStandardPlanWithTrial(
        override val isDefaultSelectedPlan: Boolean,
        override val planName: String,
        override val productHandle: String,
        override val termsOfUseUrl: String,
        override val privacyPolicyUrl: String,
        override val price: String,
        override val recurrence: BillingPeriod?,
        val planUnlocksCount: Int,
        val trialType: TrialType
    ) : PlanState()

    data class SubscribeToStandardPlanWithoutTrial(
        override val isDefaultSelectedPlan: Boolean,
        override val planName: String,
        override val productHandle: String,
        override val termsOfUseUrl: String,
        override val privacyPolicyUrl: String,
        override val price: String,
        override val recurrence: BillingPeriod?,
        val planUnlocksCount: Int
    ) : PlanState()

    /**
     * Here planSavingsPercentage comes before planUnlocksCount, and generated destructuring
     * follows declaration order. So component8 is the savings percentage here but the unlock count
     * in most other variants.
     */
    data class SwitchToPlusPlanTrial(
        override val isDefaultSelectedPlan: Boolean,
        override val planName: String,
        override val productHandle: String,
        override val termsOfUseUrl: String,
        override val privacyPolicyUrl: String,
        override val price: String,
        override val recurrence: BillingPeriod?,
        val planSavingsPercentage: Int,
        val planUnlocksCount: Int,
        val priceDifference: String
    ) : PlanState()

    /**
     * priceDifference is a String like price, so any difference is computed and formatted before
     * this state is created.
     */
    data class SwitchToPlusPlanNotTrial(
        override val isDefaultSelectedPlan: Boolean,
        override val planName: String,
        override val productHandle: String,
        override val termsOfUseUrl: String,
        override val privacyPolicyUrl: String,
        override val price: String,
        override val recurrence: BillingPeriod?,
        val planSavingsPercentage: Int,
        val planUnlocksCount: Int,
        val priceDifference: String
    ) : PlanState()

    /**
     * Unlike the two Switch-to-Plus variants it has no priceDifference, and it lists
     * planUnlocksCount first.
     */
    data class SwitchBackToPlusPlan(
        override val isDefaultSelectedPlan: Boolean,
        override val planName: String,
        override val productHandle: String,
        override val termsOfUseUrl: String,
        override val privacyPolicyUrl: String,
        override val price: String,
        override val recurrence: BillingPeriod?,
        val planUnlocksCount: Int,
        val planSavingsPercentage: Int
    ) : PlanState()

    /**
     * currentPlanName is a second name alongside the inherited planName; both are independent
     * Strings and nothing here ties them together.
     */
    data class SwitchToStandardPlanTrial(
        override val isDefaultSelectedPlan: Boolean,
        override val planName: String,
        override val productHandle: String,
        override val termsOfUseUrl: String,
        override val privacyPolicyUrl: String,
        override val price: String,
        override val recurrence: BillingPeriod?,
        val planUnlocksCount: Int,
        val currentPlanName: String
    ) : PlanState()

    data class SwitchToStandardPlanNotTrial(
        override val isDefaultSelectedPlan: Boolean,
        override val planName: String,
        override val productHandle: String,
        override val termsOfUseUrl: String,
        override val privacyPolicyUrl: String,
        override val price: String,
        override val recurrence: BillingPeriod?,
        val planUnlocksCount: Int,
        val currentPlanName: String
    ) : PlanState()

    /**
     * Each FromLegacy variant has the same fields in the same order as its non-legacy counterpart,
     * so an argument list moves between them unchanged. The two are still distinct types and never
     * compare equal.
     */
    data class SubscribeToPlusPlanWithTrialFromLegacy(
        override val isDefaultSelectedPlan: Boolean,
        override val planName: String,
        override val productHandle: String,
        override val termsOfUseUrl: String,
        override val privacyPolicyUrl: String,
        override val price: String,
        override val recurrence: BillingPeriod?,
        val planUnlocksCount: Int,
        val planSavingsPercentage: Int,
        val trialType: TrialType
    ) : PlanState()

    data class SubscribeToPlusPlanWithoutTrialFromLegacy(
        override val isDefaultSelectedPlan: Boolean,
        override val planName: String,
        override val productHandle: String,
        override val termsOfUseUrl: String,
        override val privacyPolicyUrl: String,
        override val price: String,
        override val recurrence: BillingPeriod?,
        val planUnlocksCount: Int,
        val planSavingsPercentage: Int
    ) : PlanState()

    data class SubscribeToStandardPlanWithTrialFromLegacy(
        override val isDefaultSelectedPlan: Boolean,
        override val planName: String,
        override val productHandle: String,
        override val termsOfUseUrl: String,
        override val privacyPolicyUrl: String,
        override val price: String,
        override val recurrence: BillingPeriod?,
        val planUnlocksCount: Int,
        val trialType: TrialType
    ) : PlanState()

    data class SubscribeToStandardPlanWithoutTrialFromLegacy(
        override val isDefaultSelectedPlan: Boolean,
        override val planName: String,
        override val productHandle: String,
        override val termsOfUseUrl: String,
        override val privacyPolicyUrl: String,
        override val price: String,
        override val recurrence: BillingPeriod?,
        val planUnlocksCount: Int
    ) : PlanState()

    /**
     * Has the same fields as ShowPlusPlanDisabled, but a when must list it separately, since
     * matching on the class never folds it into the non-legacy case.
     */
    data class ShowPlusPlanDisabledFromLegacy(
        override val isDefaultSelectedPlan: Boolean,
        override val planName: String,
        override val productHandle: String,
        override val termsOfUseUrl: String,
        override val privacyPolicyUrl: String,
        override val price: String,
        override val recurrence: BillingPeriod?,
        val planUnlocksCount: Int
    ) : PlanState()
}
