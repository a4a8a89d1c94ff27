package app.theme2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The theme's spacing steps (xs to lg, on the 4 dp grid of [Spacing]) and the paddings of list
 * items and sheets.
 */
data class Dimens(
    val xs: Dp = 4.dp,
    val sm: Dp = 8.dp,
    val md: Dp = 16.dp,
    val mdLg: Dp = 20.dp,
    val lg: Dp = 24.dp,
    // Gap between stacked items.
    val spacing: Dp = 8.dp,
    val horizontal: Dp = 16.dp,
    val vertical: Dp = 12.dp,
    val horizontalPadding: Dp = 16.dp,
    val verticalPadding: Dp = 12.dp,
    // Width of a focus ring.
    val focus: Dp = 2.dp,
    // Stroke of a circular progress indicator.
    val strokeWidth: Dp = 4.dp,
)

/** Without a provider, the default dimens. */
val LocalDimens = staticCompositionLocalOf { Dimens() }

val dimens: Dimens
    @Composable
    get() = LocalDimens.current

/** The same as [dimens], for callers that call it. */
@Composable
fun dimens(): Dimens = LocalDimens.current

/** The same as [dimens], under the name the audio screens call. */
@Composable
fun dimensions(): Dimens = LocalDimens.current
