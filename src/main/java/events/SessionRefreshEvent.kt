package events

/**
 * Asks the home screen to reload everything after a session change.
 */
class SessionRefreshEvent
