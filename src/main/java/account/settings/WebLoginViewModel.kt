/*
 * Builds the request data for a web login page from an optional Bundle, with collaborators
 * injected through the service locator at construction.
 */
package account.settings

import android.os.Bundle

import androidx.lifecycle.ViewModel

import app.di3.ServiceLocator

import app.discovery.events.NavigationHandler

import app.logging.Logger2

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

class WebLoginViewModel(private val bundle: Bundle?) : ViewModel() {
    @Inject
    lateinit var coroutineContext: CoroutineContext

    @Inject
    lateinit var caseToNavigateSimpleDestination: NavigationHandler
    @Inject
    lateinit var logger: Logger2

    init {
        ServiceLocator.get().inject(this)
    }

    fun buildLoginRequest(): WebViewData? {
        return bundle?.run {
            // Auth URL, post data and page URL are required, so a null bundle or any missing one
            // of them yields null. Username and password may be absent and pass through as null.
            val authUrl = getString("auth_url") ?: return null
            val postData = getString("auth_post_data") ?: return null
            val pageUrl = getString("page_url") ?: return null
            val username = getString("auth_username")
            val password = getString("auth_password")

            WebViewData(authUrl, postData, pageUrl, username, password)
        }
    }

    companion object {
        const val FIELD_COUNT = 8
    }
}
