package events

/**
 * Posted when a promo banner has been dismissed.
 */
class PromoDismissedEvent
