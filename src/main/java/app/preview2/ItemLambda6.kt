package app.preview2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Object containing the lambda for section kappa.
 */
object ItemLambda6 {
    /**
     * Callable only from lazy list item content, via the LazyItemScope receiver.
     */
    @Composable
    fun LazyItemScope.Content() {
        renderKappaSection()
    }
}
