package events

/**
 * Asks the home screen to refresh its content.
 */
class ContentRefreshEvent
