package events

/**
 * Asks the main screen to show the subscription alert.
 */
class SubscriptionDialogEvent
