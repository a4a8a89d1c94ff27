package events

/**
 * Posted when a document has been loaded, so screens showing it reload it.
 */
class DocumentLoadedEvent
