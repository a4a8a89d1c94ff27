package app.events

/**
 * The playback event store that the app module provides from a PlaybackEventListener.
 */
interface EventRepository
