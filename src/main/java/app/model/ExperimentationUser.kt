/*
 * Pairs a user id with a nullable email as an immutable value.
 */
package app.model

data class ExperimentationUser
    (
        val userId: Int,
        val email: String?
        )
