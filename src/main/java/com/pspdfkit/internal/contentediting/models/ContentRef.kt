package com.pspdfkit.internal.contentediting.models

import com.pspdfkit.internal.contentediting.customserializer.UuidSerializer
import kotlinx.serialization.Serializable
import java.util.UUID

/**
 * Points at content of a text block at a given version: the whole block, or [srcRange] of it.
 */
@Serializable
internal class ContentRef(
    @Serializable(with = UuidSerializer::class)
    val srcTextBlockId: UUID,
    val srcVersion: Int,
    val srcRange: SourceRange,
)
