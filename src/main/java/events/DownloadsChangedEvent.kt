package events

/**
 * Posted when the set of downloaded documents has changed.
 */
class DownloadsChangedEvent
