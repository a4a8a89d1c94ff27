/*
 * Sets the size of each icon button shape: horizontal padding, container width and height, and an
 * icon size worked out from them. Each data object passes its own constants to the sealed class. A
 * shape therefore compares and prints by its name, and a when over ButtonShape can cover every
 * case. Large shapes are 40 by 40 dp, small ones 32 by 32, and Filter is 32 wide by 48 tall.
 */
package app.ui.button

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * No object shown overrides these open values. iconSize is a getter with no backing field, so it
 * reads them again on each access.
 */
sealed class ButtonShape(
    open val horizontalPadding: Dp,
    open val containerWidth: Dp,
    open val containerHeight: Dp,
) {
    /** The icon drawn inside: 24 dp in the 40 dp shapes, 20 dp in the smaller ones (IconButton). */
    val iconSize: Dp
        get() = if (minOf(containerWidth, containerHeight) < 40.dp) 20.dp else 24.dp

    /**
     * Filter's smaller side is its 32 dp width, so iconSize gives 20 dp even though the shape is
     * 48 dp tall.
     */
    data object Filter: ButtonShape(
        horizontalPadding = 24.dp,
        containerWidth = 32.dp,
        containerHeight = 48.dp,
    )
    data object FilledLarge: ButtonShape(
        horizontalPadding = 16.dp,
        containerWidth = 40.dp,
        containerHeight = 40.dp,
    )
    data object FilledSmall: ButtonShape(
        horizontalPadding = 16.dp,
        containerWidth = 32.dp,
        containerHeight = 32.dp,
    )
    /**
     * Only this shape, StandardOutlineLarge and Filter use 24 dp padding; all the others use 16
     * dp.
     */
    data object StandardLarge: ButtonShape(
        horizontalPadding = 24.dp,
        containerWidth = 40.dp,
        containerHeight = 40.dp,
    )
    data object StandardSmall: ButtonShape(
        horizontalPadding = 16.dp,
        containerWidth = 32.dp,
        containerHeight = 32.dp,
    )
    data object StandardOutlineLarge: ButtonShape(
        horizontalPadding = 24.dp,
        containerWidth = 40.dp,
        containerHeight = 40.dp,
    )
    data object StandardOutlineSmall: ButtonShape(
        horizontalPadding = 16.dp,
        containerWidth = 32.dp,
        containerHeight = 32.dp,
    )
    data object OutlineLarge: ButtonShape(
        horizontalPadding = 16.dp,
        containerWidth = 40.dp,
        containerHeight = 40.dp,
    )
    data object OutlineSmall: ButtonShape(
        horizontalPadding = 16.dp,
        containerWidth = 32.dp,
        containerHeight = 32.dp,
    )
    data object RatingLarge: ButtonShape(
        horizontalPadding = 16.dp,
        containerWidth = 40.dp,
        containerHeight = 40.dp,
    )
    data object RatingSmall: ButtonShape(
        horizontalPadding = 16.dp,
        containerWidth = 32.dp,
        containerHeight = 32.dp,
    )
}
