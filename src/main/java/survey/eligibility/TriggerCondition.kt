package survey.eligibility

/**
 * One rule a survey must meet before it is shown.
 */
interface TriggerCondition {
    fun isSatisfied(): Boolean
}
