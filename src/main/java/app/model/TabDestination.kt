/*
 * Defines the top-level tab destinations, each with a fixed name, a selected-tab key and flags for
 * navigation bar and menu visibility. Home alone is a data class, carrying an optional search
 * filter; the other five are singletons. No tab overrides showInNavigation, so every one appears
 * in the navigation bar, while only Top Charts and the AI assistant are hidden from the menu.
 */
package app.model

sealed class TabDestination(
    val name: String,
    val selectedTabKey: String,
    /**
     * Whether the tab is shown in the navigation bar.
     */
    val showInNavigation: Boolean = true,
    /**
     * Whether the destination is shown in the navigation menu.
     */
    val showInMenu: Boolean = true
) {
    data class HomeTab(
        val tab: SearchFilter? = null
    ) : TabDestination(
        name = "HOME",
        selectedTabKey = "TAB_SELECTED_HOME"
    ) {
        /**
         * apiName and queryValue differ for most filters, as DOCUMENTS maps to document and docs,
         * so callers must pick the one their consumer expects.
         */
        enum class SearchFilter(val apiName: String, val queryValue: String) {
            /**
             * The only filter whose queryValue is empty.
             */
            EVERYTHING("mixed", ""),
            AUDIOBOOKS("audiobook", "audiobooks"),
            DOCUMENTS("document", "docs"),
            BOOKS("book", "books"),
            SHEET_MUSIC("sheet_music", "sheetmusic"),
            MAGAZINES("magazine", "magazines"),
            PODCASTS("podcast", "podcasts"),
            UNLIMITED("unlimited", "unlimited"),
            ORIGINALS("originals", "originals");
        }
    }

    object BrowseTab : TabDestination(
        name = "BROWSE",
        selectedTabKey = "TAB_SELECTED_BROWSE"
    )

    object LibraryTab : TabDestination(
        name = "LIBRARY",
        selectedTabKey = "TAB_SELECTED_LIBRARY"
    )

    object TopChartsTab : TabDestination(
        name = "TOP_CHARTS",
        selectedTabKey = "TAB_SELECTED_TOP_CHARTS",
        showInMenu = false
    )

    object AiAssistantTab : TabDestination(
        name = "AI_ASSISTANT",
        selectedTabKey = "TAB_SELECTED_AIWEB",
        showInMenu = false
    )

    object AccountTab : TabDestination(
        name = "ACCOUNT",
        selectedTabKey = "TAB_SELECTED_ACCOUNT"
    )
}
