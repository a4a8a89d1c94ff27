/*
 * Keeps composable lambdas for the sleep-timer bottom sheet as object fields, and each getter
 * returns the stored instance. One lambda builds the sheet from a fixed option list, with no
 * effects and with callbacks that do nothing. The other two draw a full-width divider, inset by
 * the theme's horizontal padding, inside a lazy list item.
 */
package audio.player.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme2.dimensions
import component.compose.HorizontalDivider
import kotlinx.coroutines.flow.emptyFlow
import player.actions.SleepTimerOption
import player.actions.SleepTimerViewState

/**
 * Shared composable lambdas for [SleepTimerBottomSheet].
 */
internal object SleepTimerSingletons {

    /**
     * The sheet shown with fixed sample data and no-op callbacks.
     */
    private val sleepTimerSheetLambda: @Composable () -> Unit = {
        val viewState = SleepTimerViewState(
            sleepTimers = listOf(
                SleepTimerOption.OffOption,
                SleepTimerOption.UntilEndOption,
                SleepTimerOption.PresetOption(1 * 60 * 1000L),
                SleepTimerOption.PresetOption(15 * 60 * 1000L),
                SleepTimerOption.PresetOption(30 * 60 * 1000L),
                SleepTimerOption.PresetOption(60 * 60 * 1000L),
                SleepTimerOption.CustomOption(
                    timeInMillis = 1 * 60 * 1000L,
                    displayTime = "1:00",
                    maxTimeInMillis = 480 * 60 * 1000L,
                    steps = 48
                )
            ),
            selectedIndex = 0
        )
        SleepTimerBottomSheet(
            viewState = viewState,
            effectFlow = emptyFlow(),
            onEvent = {},
            onNavigation = {}
        )
    }

    /**
     * In the sample state, selectedIndex 0 picks OffOption. Preset durations are in milliseconds,
     * for example 15 * 60 * 1000L = 900,000 ms. The custom option starts at 60,000 ms, with a
     * maximum of 480 * 60 * 1000L = 28,800,000 ms and 48 steps.
     */
    val getSleepTimerSheetLambda: @Composable () -> Unit
        get() = sleepTimerSheetLambda

    private val sleepTimerItemLambda1: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensions().horizontalPadding),
        )
    }

    val getSleepTimerItemLambda1: @Composable LazyItemScope.() -> Unit
        get() = sleepTimerItemLambda1

    /**
     * This is a separate instance from sleepTimerItemLambda1, with the same body.
     */
    private val sleepTimerItemLambda2: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensions().horizontalPadding),
        )
    }

    val getSleepTimerItemLambda2: @Composable LazyItemScope.() -> Unit
        get() = sleepTimerItemLambda2
}
