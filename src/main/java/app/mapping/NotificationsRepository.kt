package app.mapping

/** The label that ReviewRepository.fetchSavedList builds from the time zone, user agent, user and profile. */
interface NotificationsRepository {
    suspend fun fetchCookies(timezone: String?, userAgent: String, currentUser: String, userProfile: String): String?
}
