package events

/**
 * Asks the open reader screens to finish.
 */
class ActivityFinishEvent
