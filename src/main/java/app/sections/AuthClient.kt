package app.sections

/** The user settings that ReviewRepository.fetchUserProfile fetches. */
interface AuthClient {
    suspend fun fetchUserSettings(): String
}
