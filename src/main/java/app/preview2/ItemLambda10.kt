package app.preview2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Object containing the lambda for section omicron.
 */
object ItemLambda10 {
    /**
     * LazyItemScope receiver confines this call to lazy list item content.
     */
    @Composable
    fun LazyItemScope.Content() {
        renderOmicronOptions()
    }
}
