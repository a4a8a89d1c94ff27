package events

/**
 * Asks the main screen to redraw the toolbar of the current tab.
 */
class ToolbarRefreshEvent
