package app.model

/**
 * Where a cross-app or access request started. value is the lowercase name; the name itself is
 * what gets stored and sent as a tracking parameter.
 */
enum class Referrer {
    BOOK_PAGE,
    BOOK_PAGE_SUMMARY,
    LIBRARY_EMPTY_STATE,
    NAVIGATION_ERROR,
    NOTIFICATION_CENTER,
    QUICKVIEW,
    SAVED_CAROUSEL_POPUP_DRAWER,
    SAVED_FOLLOWING_TAB,
    SAVED_LIST_TAB,
    SAVED_NOTEBOOK_TAB,
    SAVED_TITLES_TAB,
    UNKNOWN;

    val value: String get() = name.lowercase()

    /** How the cross link was offered: the saved carousel's popup drawer, else a button. */
    val promptStyle: PromptStyle
        get() = if (this == SAVED_CAROUSEL_POPUP_DRAWER) PromptStyle.POPUP else PromptStyle.BUTTON

    companion object {
        /** Null when value matches no referrer. */
        fun fromValue(value: String?): Referrer? = entries.find { it.value == value }

        fun from(value: String?): Referrer? = fromValue(value)
    }
}
