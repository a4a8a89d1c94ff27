/*
 * Holds one dropdown entry's title, with optional icons and descriptions.
 */
package app.ui.button

data class DropdownItem(val title: String, val leadingIconDescription: String? = null, val trailingIconDescription: String? = null, val leadingIcon: Int? = null, val trailingIcon: Int? = null)
