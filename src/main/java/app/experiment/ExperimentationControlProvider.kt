package app.experiment

/**
 * The experimentation service's client: started once for the device and its user, then told when
 * the user changes.
 */
interface ExperimentationControlProvider {
    suspend fun initialize(deviceId: String, user: ExperimentationUser?)

    suspend fun updateUser(user: ExperimentationUser?)
}
