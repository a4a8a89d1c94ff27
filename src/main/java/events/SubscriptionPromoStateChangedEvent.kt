package events

/**
 * Posted when the subscription promo state or the dunning state has changed.
 */
class SubscriptionPromoStateChangedEvent
