/*
 * Size presets for buttons: each object fixes width, height, icon size, spacing, padding and
 * progress size, while the text style comes from app typography.
 */
package app.ui.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import component.compose.ProgressSize
import app.theme2.LocalAppTypography

sealed class ButtonType(
  open val width: Dp,
  open val height: Dp,
  open val iconSize: Dp,
  open val spacing: Dp,
  open val padding: Dp,
  open val progressSize: ProgressSize,
) {

  /**
   * Large differs from Small in height (40 vs 32), icon (40 vs 24) and spacing (12 vs 8).
   */
  data object FilledSmall : ButtonType(82.dp, 32.dp, 24.dp, 8.dp, 16.dp, ProgressSize.SMALL)
  data object FilledLarge : ButtonType(82.dp, 40.dp, 40.dp, 12.dp, 16.dp, ProgressSize.MEDIUM)

  data object OutlineSmall : ButtonType(82.dp, 32.dp, 24.dp, 8.dp, 16.dp, ProgressSize.SMALL)
  data object OutlineLarge : ButtonType(82.dp, 40.dp, 40.dp, 12.dp, 16.dp, ProgressSize.MEDIUM)

  data object Text : ButtonType(50.dp, 36.dp, 8.dp, 12.dp, 16.dp, ProgressSize.SMALL)

  data object Filter : ButtonType(66.dp, 32.dp, 16.dp, 8.dp, 16.dp, ProgressSize.SMALL)

  /**
   * The getter is composable, so it can only be read inside composition.
   */
  open val textStyle: TextStyle
    @Composable
    get() = LocalAppTypography.current.titleSmall
}
