// Stand-in for third-party sign-in through the web view (a sign-in service that isn't rebuilt here): every attempt ends as if the user left the page.
package app.webauth

import auth.thirdparty.ThirdPartyAuthRepository
import auth.thirdparty.ThirdPartyAuthRepository.AuthMode
import auth.thirdparty.ThirdPartyAuthRepository.ThirdPartyAuthException
import auth.thirdparty.ThirdPartyAuthRepository.ThirdPartyAuthModel
import webview.WebViewAuthenticator

/**
 * Hands the web view authenticator on to the third-party sign-in.
 */
class WebViewAuthAdapter(private val webViewAuthenticator: WebViewAuthenticator) : ThirdPartyAuthRepository {

    override suspend fun authenticate(authMode: AuthMode, nonce: String?): ThirdPartyAuthModel =
        throw ThirdPartyAuthException.UserNavigatedAwayException

    override suspend fun getSession(): ThirdPartyAuthModel = throw ThirdPartyAuthException.UserNavigatedAwayException
}
