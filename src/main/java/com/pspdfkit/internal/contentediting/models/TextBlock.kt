package com.pspdfkit.internal.contentediting.models

import com.pspdfkit.internal.contentediting.customserializer.UuidSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.text.BreakIterator
import java.util.UUID

/**
 * A block of text on a page as the native content editor reports it: its id, page, the control
 * state sent back with each command and its current editing [state].
 */
@Serializable
internal class TextBlock(
    @Serializable(with = UuidSerializer::class)
    val id: UUID,
    val pageIndex: Int,
    val externalControlState: ExternalControlState = ExternalControlState(),
    @SerialName("state")
    private var currentState: ContentEditingState,
) {
    val state: ContentEditingState get() = currentState

    val text: String get() = currentState.text

    /** Replaces the state with the one a command answered. */
    fun updateState(state: ContentEditingState) {
        currentState = state
    }

    /** The cluster (user-perceived character) that holds the text [index]; the text's end gives the cluster count. */
    fun indexToCluster(index: Int): Int {
        val iterator = BreakIterator.getCharacterInstance()
        iterator.setText(text)
        var cluster = 0
        var boundary = iterator.next()
        while (boundary != BreakIterator.DONE && boundary <= index) {
            cluster++
            boundary = iterator.next()
        }
        return cluster
    }
}

/** What identifies a text block's content: its id and the version of its state. */
@Serializable
internal class TextBlockEssentials(
    @Serializable(with = UuidSerializer::class)
    val id: UUID,
    val version: Int,
)
