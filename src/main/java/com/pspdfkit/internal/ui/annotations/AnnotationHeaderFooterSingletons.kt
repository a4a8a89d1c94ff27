package com.pspdfkit.internal.ui.annotations

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable

/**
 * Animated visibility content showing a circular progress indicator.
 */
internal val progressIndicatorContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    CircularProgressIndicator()
}
