package app.mapping2

import app.model.SupportedLanguage
import java.util.Locale

// The fallback is taken from the default locale, not from the receiver
fun Locale.orDefaultLanguage(string: String?): String {
    return if (string.isNullOrEmpty()) {
        SupportedLanguage.values().firstOrNull { Locale.getDefault().language == it.locale.code }?.locale?.code
            ?: SupportedLanguage.ENGLISH.locale.code
    } else {
        string
    }
}
