package app.preview2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Object containing the lambda for the tabs preview.
 */
object ItemLambda8 {
    /**
     * Needs a LazyItemScope receiver, so it is called from lazy list items.
     */
    @Composable
    fun LazyItemScope.Content() {
        showTabsPreview()
    }
}
