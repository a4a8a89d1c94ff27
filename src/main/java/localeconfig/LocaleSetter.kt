package localeconfig

import java.util.Locale

/** Applies the app's locale on the Android side (resources, crash reports). */
interface LocaleSetter {
    fun setLocale(locale: Locale)
}
