package app.ui.button

import S.*
import S.q_2 as ColorScheme

data object CheckboxColor {

  /**
   * Checked and unchecked build identical colors, so these three colors alone do not tell the two
   * states apart.
   */
  fun checkedColors(colorScheme: ColorScheme): ButtonColors {
    return ButtonColors(
      contentColor = colorScheme.s(),
      containerColor = colorScheme.H(),
      strokeColor = colorScheme.x()
    )
  }

  /**
   * Differs from disabledUncheckedColors only in strokeColor.
   */
  fun disabledCheckedColors(colorScheme: ColorScheme): ButtonColors {
    return ButtonColors(
      contentColor = colorScheme.H(),
      containerColor = colorScheme.H(),
      strokeColor = colorScheme.a()
    )
  }

  fun uncheckedColors(colorScheme: ColorScheme): ButtonColors {
    return ButtonColors(
      contentColor = colorScheme.s(),
      containerColor = colorScheme.H(),
      strokeColor = colorScheme.x()
    )
  }

  fun disabledUncheckedColors(colorScheme: ColorScheme): ButtonColors {
    return ButtonColors(
      contentColor = colorScheme.H(),
      containerColor = colorScheme.H(),
      strokeColor = colorScheme.x()
    )
  }

  /**
   * Content and container both use the same scheme member here.
   */
  fun errorColors(colorScheme: ColorScheme): ButtonColors {
    return ButtonColors(
      contentColor = colorScheme.C(),
      containerColor = colorScheme.C(),
      strokeColor = colorScheme.x()
    )
  }
}
