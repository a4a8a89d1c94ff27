/*
 * Wraps renderProgressIndicators() as a LazyItemScope extension, so lazy list items can call it.
 */
package app.preview2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object ComposeComponentsLambda18 {
    @Composable
    internal fun LazyItemScope.`content`() {
        renderProgressIndicators()
    }
}
