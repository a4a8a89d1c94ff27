/*
 * Applies a locale in two steps: it first reports the language code to the app's crash reporter,
 * then writes the locale into the given Resources configuration.
 */
package app.settings2

import android.content.res.Resources
import com.solvirel.app.SolvirelApp
import java.util.Locale
import localeconfig.LocaleSetter

class AppLocaleSetter(private val resources: Resources) : LocaleSetter {

    override fun setLocale(locale: Locale) {
        SolvirelApp.getInstance().crashReporter.setUserLanguage(locale.language)
        resources.configuration.setLocale(locale)
    }
}
