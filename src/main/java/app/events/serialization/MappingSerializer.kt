/*
 * Serializes the EventMapper's result for each model. When the mapping gives null, the result is
 * null and the inner serializer is not called.
 */
package app.events.serialization

import serialization.Serializer

internal class MappingSerializer(
    private val eventMapper: EventMapper,
    private val serializer: Serializer<Any>
) : Serializer<Any> {

    override fun serialize(model: Any): String? {
        return eventMapper.map(model)?.let(serializer::serialize)
    }
}
