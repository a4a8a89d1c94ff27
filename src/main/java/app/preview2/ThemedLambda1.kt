package app.preview2

import androidx.compose.runtime.Composable
import compose.LocalSnackbarHostState
import compose.SnackbarHost

/**
 * Object containing the lambda for the themed scope content.
 */
object ThemedLambda1 {
    @Composable
    fun Content() {
        // Shows snackbars from the host state supplied by the nearest provider.
        SnackbarHost(hostState = LocalSnackbarHostState.current)
    }
}
