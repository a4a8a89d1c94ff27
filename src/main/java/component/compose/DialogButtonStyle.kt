package component.compose

/** How a dialog's confirming button looks: the standard button, or the call-to-action one. */
enum class DialogButtonStyle {
    DEFAULT,
    CTA,
}
