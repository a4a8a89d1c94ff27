package audio.player.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme2.dimensions
import component.compose.HorizontalDivider
import kotlinx.coroutines.flow.emptyFlow
import player.actions.PlaybackSpeedViewState

/**
 * Shared composable lambdas for [PlaybackSpeedBottomSheet].
 */
internal object PlaybackSpeedSingletons {

    /**
     * The sheet shown with fixed sample data and no-op callbacks.
     */
    private val playbackSpeedSheetLambda: @Composable () -> Unit = {
        val viewState = PlaybackSpeedViewState(
            playbackSpeeds = listOf(0.8f, 1.0f, 1.2f, 1.5f, 1.8f, 2.0f, 2.5f, 3.0f),
            selectedIndex = 1,
            defaultSelectionIndex = 1
        )
        PlaybackSpeedBottomSheet(
            viewState = viewState,
            effectFlow = emptyFlow(),
            onEvent = {},
            onNavigation = {}
        )
    }

    /**
     * Returns the same instance on every call. In the sample, selectedIndex and defaultSelectionIndex are
     * both 1, which picks 1.0f from playbackSpeeds. Reordering the list changes which speed index 1
     * means.
     */
    val getPlaybackSpeedSheetLambda: @Composable () -> Unit
        get() = playbackSpeedSheetLambda

    /**
     * Full-width divider inset by the theme's horizontal padding on both sides.
     */
    private val playbackSpeedItemLambda1: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensions().horizontalPadding),
        )
    }

    val getPlaybackSpeedItemLambda1: @Composable LazyItemScope.() -> Unit
        get() = playbackSpeedItemLambda1

    /**
     * Same content as playbackSpeedItemLambda1 but a separate instance, so the two getters never
     * return the same object.
     */
    private val playbackSpeedItemLambda2: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensions().horizontalPadding),
        )
    }

    val getPlaybackSpeedItemLambda2: @Composable LazyItemScope.() -> Unit
        get() = playbackSpeedItemLambda2
}
