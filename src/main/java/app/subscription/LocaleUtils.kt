package app.subscription

import java.util.Locale

/**
 * What the account screens offer by the user's language.
 */
object LocaleUtils {
    /**
     * Offering to retry before cancelling is written for English only.
     */
    fun supportsCancelRetry(locale: Locale): Boolean = locale.language == Locale.ENGLISH.language
}
