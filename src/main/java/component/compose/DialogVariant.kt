/*
 * Only content is required to build an Expanded variant; key, title, actions, navigation icon and
 * buttons default to null, empty or no-op values.
 */
package component.compose

import androidx.compose.runtime.Composable

/** Either the contents of a shown dialog ([Expanded]) or [Hidden]. */
sealed class DialogVariant {
    data class Expanded constructor(
        val key: String? = null,
        val title: String = "",
        val actions: List<@Composable ComponentScope.() -> Unit> = emptyList(),
        val navigationIcon: (@Composable () -> Unit)? = null,
        val content: @Composable () -> Unit,
        val buttons: @Composable ComponentScope.() -> Unit = {}
    ) : DialogVariant()

    /**
     * Hidden carries no data, so one shared object stands for every hidden dialog.
     */
    data object Hidden : DialogVariant()
}
