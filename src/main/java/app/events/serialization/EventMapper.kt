package app.events.serialization

/**
 * Turns an event into what is written out; null drops the event.
 */
interface EventMapper {
    fun map(event: Any): Any?
}
