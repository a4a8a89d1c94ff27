// Stand-in for the crash reporting SDK's user metadata (not served): the rollout assignments reported with crashes.
package app.metadata

class UserMetadata {
    @Volatile
    var rolloutAssignments: List<RolloutAssignment> = emptyList()
        private set

    fun updateRollouts(assignments: List<RolloutAssignment>) {
        rolloutAssignments = assignments.toList()
    }
}
