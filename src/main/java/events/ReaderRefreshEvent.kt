package events

/**
 * Asks the open reader to refresh its state.
 */
class ReaderRefreshEvent
