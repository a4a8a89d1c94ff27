package app.model

/** The length of a plan's free trial, when the plan states one. */
sealed class TrialType {
    data class Days(val count: Int) : TrialType()

    data object Unspecified : TrialType()
}
