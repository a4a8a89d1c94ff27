package survey.eligibility

/**
 * Shows the survey once one of the screens has been open for the delay.
 */
data class ScreenTriggerCondition(
    val screenNames: List<String>,
    val delayInSeconds: Int,
)
