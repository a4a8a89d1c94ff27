/*
 * Holds a greeting text and an image URI for a user profile.
 */
package app.model

data class UserProfile(
    val greeting: String,
    val imageUri: String
)
