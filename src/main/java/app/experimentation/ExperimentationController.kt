package app.experimentation

import app.model.ExperimentationUser

/**
 * Keeps the experimentation service's user in step with the signed-in user.
 */
interface ExperimentationController {
    suspend fun updateUserExperiment(key: String, user: ExperimentationUser?)

    suspend fun updateUser(user: ExperimentationUser?)
}
