package events

/**
 * Posted when a reading session has changed a document's state.
 */
class ReadingSessionEvent
