package events

/**
 * Posted when a sync has completed.
 */
class SyncCompletedEvent
