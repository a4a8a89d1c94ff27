/*
 * Wraps renderSnackbar() as a LazyItemScope extension that lazy list items can call.
 */
package app.preview2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object ComposeComponentsLambda12 {
    @Composable
    internal fun LazyItemScope.`content`() {
        renderSnackbar()
    }
}
