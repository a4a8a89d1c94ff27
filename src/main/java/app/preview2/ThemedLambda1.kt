package app.preview2

import androidx.compose.runtime.Composable
import component.compose.getLocalSnackbarHostState
import component.compose.SnackbarHost

/**
 * Object containing the lambda for the themed scope content.
 */
object ThemedLambda1 {
    @Composable
    fun Content() {
        // Shows snackbars from the host state supplied by the nearest provider.
        SnackbarHost(hostState = getLocalSnackbarHostState.current)
    }
}
