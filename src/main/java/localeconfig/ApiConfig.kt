package localeconfig

import java.util.Locale

/** The API client's settings that the data layer reads and changes. */
interface ApiConfig {
    fun getApiVersion(): Int

    fun setBaseUrl(baseUrl: String)

    fun setApiLocale(locale: Locale)

    fun getHttpAuthority(): String
}
