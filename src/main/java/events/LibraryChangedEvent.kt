package events

/**
 * Posted when the library's documents have changed.
 */
class LibraryChangedEvent
