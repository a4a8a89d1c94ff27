/*
 * Copies rollout state into crash-report user metadata. On each change, every assignment is
 * converted through RolloutAssignmentFactory, the list is handed to updateRollouts, and then a
 * debug line is logged.
 */
package app.crashreporting

import app.metadata.RolloutAssignmentFactory
import app.metadata.UserMetadata
import app.rollouts.RolloutsState
import app.rollouts.RolloutsStateSubscriber

class RolloutsStateListener(private val userMetadata: UserMetadata) : RolloutsStateSubscriber {

    override fun onRolloutsStateChanged(rolloutsState: RolloutsState) {
        // Fields are passed positionally as rollout, variant, parameter id, parameter value and
        // version, so the factory's parameter order must match.
        val assignments = rolloutsState.getRolloutAssignments()
                .map { RolloutAssignmentFactory.create(it.rolloutId, it.variantId, it.parameterId, it.parameterValue, it.rolloutVersion) }

        userMetadata.updateRollouts(assignments)

        CrashLogger.getLogger().debug("Updated Crashlytics Rollout State")
    }
}
