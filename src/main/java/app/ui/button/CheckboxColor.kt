/*
 * Maps a Material 3 color scheme to content, container and stroke colors for each checkbox state,
 * building a new ButtonColors from the given scheme on each call.
 */
package app.ui.button

import androidx.compose.material3.ColorScheme

data object CheckboxColor {

  /**
   * Returns the same roles as uncheckedColors.
   */
  fun checkedColors(colorScheme: ColorScheme): ButtonColors {
    return ButtonColors(
      contentColor = colorScheme.inversePrimary,
      containerColor = colorScheme.primary,
      strokeColor = colorScheme.onPrimary
    )
  }

  /**
   * Differs from disabledUncheckedColors only in its stroke, which uses background instead of
   * onPrimary.
   */
  fun disabledCheckedColors(colorScheme: ColorScheme): ButtonColors {
    return ButtonColors(
      contentColor = colorScheme.primary,
      containerColor = colorScheme.primary,
      strokeColor = colorScheme.background
    )
  }

  fun uncheckedColors(colorScheme: ColorScheme): ButtonColors {
    return ButtonColors(
      contentColor = colorScheme.inversePrimary,
      containerColor = colorScheme.primary,
      strokeColor = colorScheme.onPrimary
    )
  }

  fun disabledUncheckedColors(colorScheme: ColorScheme): ButtonColors {
    return ButtonColors(
      contentColor = colorScheme.primary,
      containerColor = colorScheme.primary,
      strokeColor = colorScheme.onPrimary
    )
  }

  /**
   * Content and container both use onSurfaceVariant.
   */
  fun errorColors(colorScheme: ColorScheme): ButtonColors {
    return ButtonColors(
      contentColor = colorScheme.onSurfaceVariant,
      containerColor = colorScheme.onSurfaceVariant,
      strokeColor = colorScheme.onPrimary
    )
  }
}
