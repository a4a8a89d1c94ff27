package app.experiments

/**
 * Whether an A/B test puts this user on a treatment, and whether the test is on at all.
 */
interface ExperimentGateway {
    fun isEnabled(testName: String): Boolean

    fun isEnabledByDefault(testName: String): Boolean
}
