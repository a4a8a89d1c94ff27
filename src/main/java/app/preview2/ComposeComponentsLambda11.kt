/*
 * Wraps renderDropdownButtons() as a LazyItemScope extension that lazy list items can call.
 */
package app.preview2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object ComposeComponentsLambda11 {
    @Composable
    internal fun LazyItemScope.`content`() {
        renderDropdownButtons()
    }
}
