package app.model

/** A language code such as "en", as a supported app language carries it. */
data class LocaleCode(val code: String)
