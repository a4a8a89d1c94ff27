package app.di4

import devicemonitor.FieldRemovingSerializer

/**
 * The only instance; it wraps the AudioStatus serializer with the field name "type".
 */
object PolymorphicDataSerializer : FieldRemovingSerializer<AudioStatus>(AudioStatus.serializer(), "type")
