/*
 * Describes one button's label, variant, optional leading and trailing icons, and its enabled,
 * loading and destructive flags; only buttonType is required.
 */
package app.ui.button

data class ButtonProperties(
    val text: String? = null,
    val buttonType: ButtonType,
    val leadingIcon: Int? = null,
    val trailingIcon: Int? = null,
    val isEnabled: Boolean = true,
    val isLoading: Boolean = false,
    val isDestructive: Boolean = false
)
