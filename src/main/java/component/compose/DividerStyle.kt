package component.compose

/** How heavy a divider line is. */
enum class DividerStyle {
    DEFAULT,
    BOLD,
}
