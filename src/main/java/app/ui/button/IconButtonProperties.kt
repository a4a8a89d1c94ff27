/*
 * Groups one icon button's shape, icons, description, and enabled and active flags.
 */
package app.ui.button

data class IconButtonProperties(
    val buttonType: ButtonShape,
    val icon: Int,
    val activeIcon: Int? = null,
    val iconDescription: String? = null,
    val isEnabled: Boolean = true,
    val isActive: Boolean = false,
)
