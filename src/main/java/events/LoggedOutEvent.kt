package events

/**
 * Posted once the user has been logged out and the accounts cleared.
 */
class LoggedOutEvent
