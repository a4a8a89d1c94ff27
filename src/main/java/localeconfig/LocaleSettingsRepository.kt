/*
 * Routes LocaleSettings calls to an ApiConfig and a LocaleSetter: setLocale updates both, and a
 * state flow seeded with the HTTP authority holds the latest saved token.
 */
package localeconfig

import app.data.LocaleSettings
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class LocaleSettingsRepository(private val apiConfig: ApiConfig,
                               private val androidConfig: LocaleSetter) : LocaleSettings {
    private val localeState = MutableStateFlow<String?>(apiConfig.getHttpAuthority())

    override val localeVersion: Int
        get() = apiConfig.getApiVersion()

    override fun setLocale(locale: Locale) {
        apiConfig.setApiLocale(locale)
        androidConfig.setLocale(locale)
    }

    override suspend fun clearLocale(): StateFlow<String?> {
        return localeState
    }

    override suspend fun saveToken(token: String?) {
        localeState.value = token
        // A null token is still stored in the flow, but it leaves the base URL unchanged.
        token?.let(apiConfig::setBaseUrl)
    }
}
