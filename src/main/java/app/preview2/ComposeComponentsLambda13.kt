/*
 * Wraps renderRadioButtons() as a LazyItemScope extension that lazy items can call.
 */
package app.preview2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object ComposeComponentsLambda13 {
    @Composable
    internal fun LazyItemScope.`content`() {
        renderRadioButtons()
    }
}
