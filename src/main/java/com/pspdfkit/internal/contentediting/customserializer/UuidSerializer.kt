/*
 * Lets kotlinx.serialization models hold java.util.UUID fields, which are marked with
 * @Serializable(with = UuidSerializer::class), by writing them as plain strings.
 */
package com.pspdfkit.internal.contentediting.customserializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.util.UUID

/**
 * Writes a [UUID] as its string form and reads it back.
 */
internal object UuidSerializer : KSerializer<UUID> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("UUID", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: UUID) = encoder.encodeString(value.toString())

    /**
     * UUID.fromString throws IllegalArgumentException on a string not in UUID form, so one
     * malformed id fails the whole decode.
     */
    override fun deserialize(decoder: Decoder): UUID = UUID.fromString(decoder.decodeString())
}
