/*
 * Implements ExperimentationController by turning each model-layer user entity into an
 * ExperimentationUser with only id and email, then forwarding it to the control provider.
 * updateUserExperiment also passes the key to initialize, and a null entity stays null.
 */
package app.experiment

import app.experimentation.ExperimentationController
import app.model.ExperimentationUser as ExperimentationUserEntity

class ExperimentationUpdater(
    private val controlProvider: ExperimentationControlProvider,
) : ExperimentationController {
    override suspend fun updateUserExperiment(key: String, user: ExperimentationUserEntity?) {
        controlProvider.initialize(key, user?.toExperimentationUser())
    }

    override suspend fun updateUser(user: ExperimentationUserEntity?) {
        controlProvider.updateUser(user?.toExperimentationUser())
    }

    private fun ExperimentationUserEntity.toExperimentationUser() = ExperimentationUser(
        userId = userId,
        email = email
    )
}
