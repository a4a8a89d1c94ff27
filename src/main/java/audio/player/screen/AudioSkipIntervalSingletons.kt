/*
 * Keeps composable lambdas for the skip-interval bottom sheet as fields of one object, and each
 * getter returns the stored instance. One lambda renders the sheet with fixed sample state, an
 * empty event flow and callbacks that do nothing. The other two draw a full-width divider, inset
 * by the theme's horizontal padding, inside a lazy list item.
 */
package audio.player.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme2.dimensions
import designsystem.HorizontalDivider
import kotlinx.coroutines.flow.flowOf
import player.actions.SkipIntervalViewState

/**
 * Shared composable lambdas for [SkipIntervalBottomSheet].
 */
internal object AudioSkipIntervalSingletons {

    /**
     * The sheet shown with fixed sample data and no-op callbacks.
     */
    private val skipIntervalSheetLambda: @Composable () -> Unit = {
        val viewState = SkipIntervalViewState(
            skipIntervalOptionsSeconds = listOf(10, 15, 20, 30, 60, 90),
            selectedOptionIndex = 3,
            defaultOptionIndex = 3
        )
        SkipIntervalBottomSheet(
            viewState = viewState,
            events = flowOf(),
            onSelect = {},
            onDismiss = {},
        )
    }

    /**
     * Returns the same instance on every call. The sample state selects the fourth option (30 s),
     * which is also the default.
     */
    val getSkipIntervalSheetLambda: @Composable () -> Unit
        get() = skipIntervalSheetLambda

    /**
     * dimensions() is read at composition time, so the inset follows whatever theme dimensions are
     * in scope where the item is shown.
     */
    private val skipIntervalLambda1: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensions().horizontalPadding),
        )
    }

    val getSkipIntervalLambda1: @Composable LazyItemScope.() -> Unit
        get() = skipIntervalLambda1

    /**
     * This has the same body as skipIntervalLambda1 but is a separate instance, so the two getters
     * never return the same object.
     */
    private val skipIntervalLambda2: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensions().horizontalPadding),
        )
    }

    val getSkipIntervalLambda2: @Composable LazyItemScope.() -> Unit
        get() = skipIntervalLambda2
}
