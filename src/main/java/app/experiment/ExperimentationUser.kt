/*
 * Carries the user id and a nullable email to the experiment control provider.
 */
package app.experiment

data class ExperimentationUser(
    val userId: Int,
    val email: String?,
)
