/*
 * Either a message with text to display, or the hidden state, which carries no text.
 */
package app.model

sealed class MessageState {
    data class ShowMessage(val displayText: String) : MessageState()

    object MessageHidden : MessageState()
}
