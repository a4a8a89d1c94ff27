package app.auth

/** The session token that ReviewRepository passes to the account info request. */
interface UserAccountInfoService {
    /** @throws SessionTokenException when there is no session token. */
    suspend fun getSessionToken(): String?

    class SessionTokenException(message: String? = null) : Exception(message)
}
