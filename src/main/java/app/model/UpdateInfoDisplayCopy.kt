/*
 * Holds the display text for an update prompt: title, code, message and button labels.
 */
package app.model

data class UpdateInfoDisplayCopy(
    val title: String,
    val updateCode: String,
    val updateMessage: String,
    val buttonCTAText: String,
    val cancelText: String
)
