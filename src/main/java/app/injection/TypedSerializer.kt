package app.injection

import devicemonitor.FieldRemovingSerializer

/**
 * Singleton serializer for PowerStatus that passes the "type" field name to
 * FieldRemovingSerializer.
 */
object TypedSerializer : FieldRemovingSerializer<PowerStatus>(PowerStatus.serializer(), "type")
