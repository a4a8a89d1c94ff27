/*
 * Immutable session identity record in which the email and new-user flag may be null.
 */
package app.model

data class AccountSessionEntity
    (
        val userId: Int,
        val email: String?,
        val username: String,
        val fullName: String,
        val isNewUser: Boolean?
        )
