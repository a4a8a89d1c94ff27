package events

/**
 * Posted when a preview-only user has become a subscriber.
 */
class SubscriberStartedEvent
