package app.events

/**
 * Asks the Waze views to refresh their state.
 */
class WazeRefreshEvent
