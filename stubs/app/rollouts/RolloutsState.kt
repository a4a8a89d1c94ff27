// Stand-in for the remote config rollouts interop (not served): the active rollout assignments.
package app.rollouts

import app.metadata.RolloutAssignment

class RolloutsState(private val rolloutAssignments: List<RolloutAssignment>) {
    fun getRolloutAssignments(): List<RolloutAssignment> = rolloutAssignments
}
