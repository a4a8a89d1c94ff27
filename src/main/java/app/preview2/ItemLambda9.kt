package app.preview2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Object containing the lambda for the preview item.
 */
object ItemLambda9 {
    /**
     * Only lazy list item content can call this, through LazyItemScope.
     */
    @Composable
    fun LazyItemScope.Content() {
        showPreview()
    }
}
