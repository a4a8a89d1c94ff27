/*
 * Holds, as JVM-static constants, the name and key of a language preferences store plus two-letter
 * codes for nine languages.
 */
package app.analytics

abstract class LanguageSettings {

    companion object{
        @JvmStatic val PREFERENCES_NAME = "language_preferences"
        @JvmStatic val SELECTED_LANGUAGE_KEY = "selected_language"
        @JvmStatic val ENGLISH = "en"
        @JvmStatic val SPANISH = "es"
        @JvmStatic val FRENCH = "fr"
        @JvmStatic val PORTUGUESE = "pt"
        /**
         * Indonesian uses "in", not "id".
         */
        @JvmStatic val INDONESIAN = "in"
        @JvmStatic val RUSSIAN = "ru"
        @JvmStatic val GERMAN = "de"
        @JvmStatic val ITALIAN = "it"
        @JvmStatic val ROMANIAN = "ro"
    }
}
