/*
 * Implements ApiConfig by forwarding each of its four methods to static ApiClient calls. The
 * adapter keeps no state of its own, so its instances are interchangeable.
 */
package app.settings2

import com.solvirel.api.ApiClient
import java.util.Locale
import localeconfig.ApiConfig

class ApiConfigAdapter : ApiConfig {

    override fun getApiVersion(): Int {
        return ApiClient.getClientVersion()
    }

    override fun setBaseUrl(baseUrl: String) {
        ApiClient.configureHost(null, baseUrl, null)
    }

    override fun setApiLocale(locale: Locale) {
        ApiClient.setLocale(locale)
    }

    override fun getHttpAuthority(): String {
        return ApiClient.getHttpAuthority()
    }
}
