/*
 * Declares locale settings: set or clear the locale, read its version, store a token.
 */
package app.data

import java.util.Locale
import kotlinx.coroutines.flow.Flow

interface LocaleSettings {

    fun setLocale(locale: Locale)

    val localeVersion: Int

    suspend fun saveToken(token: String?)

    suspend fun clearLocale(): Flow<String?>
}
