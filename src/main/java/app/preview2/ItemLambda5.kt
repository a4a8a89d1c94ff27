package app.preview2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Object containing the lambda for section delta.
 */
object ItemLambda5 {
    /**
     * LazyItemScope receiver limits callers to lazy list item content.
     */
    @Composable
    fun LazyItemScope.Content() {
        renderDeltaSection()
    }
}
