package events

/**
 * Asks the library list to redraw its items.
 */
class ListRefreshEvent
