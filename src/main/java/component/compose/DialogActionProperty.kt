package component.compose

/**
 * One button of a dialog: its text and what a tap does.
 */
data class DialogActionProperty(
    val text: String,
    val onClick: () -> Unit,
)
