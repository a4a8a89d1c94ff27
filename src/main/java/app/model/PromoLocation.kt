package app.model

/** The screen a promotion was shown on; value is the name analytics report. */
enum class PromoLocation {
    ACCOUNT_PAGE,
    APP_INTRO,
    ARTICLE_READER,
    BOOK_PAGE,
    BROWSE,
    HOME,
    READER,
    UNKNOWN;

    val value: String get() = name.lowercase()
}
