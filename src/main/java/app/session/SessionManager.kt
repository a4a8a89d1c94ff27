package app.session

/** The signed-in account and its access token, read by ReviewRepository.fetchStats for the login call. */
interface SessionManager {
    val account: String
    val accessToken: String
}
