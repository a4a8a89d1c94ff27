package app.events

/**
 * Asks the global navigation to show the tab at this index.
 */
data class SetPageEvent(val tab: Int)
