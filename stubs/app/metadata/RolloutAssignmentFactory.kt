// Stand-in for the crash reporting SDK's rollout assignment (not served): one rollout's variant and parameter value.
package app.metadata

data class RolloutAssignment(
    val rolloutId: String,
    val variantId: String,
    val parameterId: String,
    val parameterValue: String,
    val rolloutVersion: Long
)

object RolloutAssignmentFactory {
    fun create(rolloutId: String, variantId: String, parameterId: String, parameterValue: String, rolloutVersion: Long) =
        RolloutAssignment(rolloutId, variantId, parameterId, parameterValue, rolloutVersion)
}
