/*
 * Describes one search filter choice: its label, key, ordering position and default selection.
 */
package app.model

data class SearchFilterOption(
    val label: String,
    val key: String,
    val position: Int,
    val selectedByDefault: Boolean,
)
