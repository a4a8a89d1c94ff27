/*
 * Declares the contract for third-party sign-in. authenticate runs a flow for a given mode and
 * optional nonce, and getSession returns an existing session. Both return an id token together
 * with its state.
 */
package auth.thirdparty

import app.reader.errors.DataException

interface ThirdPartyAuthRepository {

    data class ThirdPartyAuthModel(
        val idToken: String,
        val state: String,
    )

    enum class AuthMode {
        LOGIN, SIGNUP, UNKNOWN
    }

    @Throws(ThirdPartyAuthException.UserNavigatedAwayException::class)
    suspend fun authenticate(
        authMode: AuthMode,
        nonce: String?,
    ): ThirdPartyAuthModel

    suspend fun getSession(): ThirdPartyAuthModel

    sealed class ThirdPartyAuthException(message: String) : DataException(message, null, null) {

        /**
         * A single shared instance with a fixed message and no cause.
         */
        object UserNavigatedAwayException : ThirdPartyAuthException("User navigated away from third party auth screen without authenticating")

    }
}
