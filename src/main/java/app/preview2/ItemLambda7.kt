package app.preview2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Object containing the lambda for section lambda.
 */
object ItemLambda7 {
    /**
     * LazyItemScope receiver means this runs only inside a lazy item.
     */
    @Composable
    fun LazyItemScope.Content() {
        renderLambdaSection()
    }
}
