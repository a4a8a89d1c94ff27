/*
 * Inline helpers that convert Float and Int values between dp, px and sp through a Compose
 * Density.
 */
package com.pspdfkit.internal.utilities

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * The receiver is read as dp, so 10f at density 2 gives 20f px.
 */
internal inline fun Float.toPx(density: Density): Float = with(density) { Dp(this@toPx).toPx() }

internal inline fun Float.toDp(density: Density): Dp = with(density) { toDp() }

internal inline fun Float.toSp(density: Density): TextUnit = with(density) { toSp() }

internal inline fun Int.toDp(density: Density): Dp = with(density) { toDp() }
