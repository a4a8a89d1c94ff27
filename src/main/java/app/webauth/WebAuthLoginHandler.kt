// Stand-in for sign-in through a third-party provider's web page, a sign-in service that isn't rebuilt here: every attempt ends as if the user left the page.
package app.webauth

import app.config.ApiServiceProvider
import auth.thirdparty.ThirdPartyAuthRepository
import auth.thirdparty.ThirdPartyAuthRepository.AuthMode
import auth.thirdparty.ThirdPartyAuthRepository.ThirdPartyAuthException
import auth.thirdparty.ThirdPartyAuthRepository.ThirdPartyAuthModel

class WebAuthLoginHandler(private val buildInfo: ApiServiceProvider) : ThirdPartyAuthRepository {

    override suspend fun authenticate(authMode: AuthMode, nonce: String?): ThirdPartyAuthModel {
        throw ThirdPartyAuthException.UserNavigatedAwayException
    }

    override suspend fun getSession(): ThirdPartyAuthModel {
        throw ThirdPartyAuthException.UserNavigatedAwayException
    }
}
