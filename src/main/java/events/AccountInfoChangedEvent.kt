package events

/**
 * Posted when the signed-in user's account info has changed.
 */
class AccountInfoChangedEvent
