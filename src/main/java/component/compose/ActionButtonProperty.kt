package component.compose

/**
 * Data class to define properties for action buttons
 */
data class ActionButtonProperty(
    val ctaText: String,
    val onClick: () -> Unit,
    val isCtaOnNewLine: Boolean = false,
)
