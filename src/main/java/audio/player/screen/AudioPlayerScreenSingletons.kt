/*
 * Holds one shared content lambda for Coil's SubcomposeAsyncImage that shows a centered spinner
 * until the image is ready, kept as an object field so callers pass the same lambda instance on
 * every recomposition.
 */
package audio.player.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope
import component.compose.CircularProgressIndicator

internal object AudioPlayerScreenSingletons {
    // Shows a loading indicator until the image painter has content.
    private val playerImageLambda: @Composable SubcomposeAsyncImageScope.() -> Unit = {
        val state = painter.state
        val statePainter = state.painter

        if (statePainter == null) {
            // The check uses the painter on the state, not the state type, so any state that
            // carries no painter shows the spinner.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }
        } else {
            SubcomposeAsyncImageContent()
        }
    }

    /**
     * The getter returns the stored val, so every read yields the same lambda and no new one is
     * built.
     */
    val getPlayerImageLambda: @Composable SubcomposeAsyncImageScope.() -> Unit
        get() = playerImageLambda
}
