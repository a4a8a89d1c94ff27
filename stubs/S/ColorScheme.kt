// Stand-in: Material3's ColorScheme and Typography under the short names the code uses; each getter hands on to androidx.compose.material3.
package S

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

typealias q_2 = ColorScheme

/** background. */
fun ColorScheme.a(): Color = background

/** error. */
fun ColorScheme.p(): Color = error

/** inverseOnSurface. */
fun ColorScheme.r(): Color = inverseOnSurface

/** inversePrimary. */
fun ColorScheme.s(): Color = inversePrimary

/** onError. */
fun ColorScheme.v(): Color = onError

/** onPrimary. */
fun ColorScheme.x(): Color = onPrimary

/** onSurface. */
fun ColorScheme.B(): Color = onSurface

/** onSurfaceVariant. */
fun ColorScheme.C(): Color = onSurfaceVariant

/** onTertiary. */
fun ColorScheme.D(): Color = onTertiary

/** outline. */
fun ColorScheme.F(): Color = outline

/** primary. */
fun ColorScheme.H(): Color = primary

/** surface. */
fun ColorScheme.M(): Color = surface

/** surfaceContainer. */
fun ColorScheme.O(): Color = surfaceContainer

/** surfaceContainerHigh. */
fun ColorScheme.P(): Color = surfaceContainerHigh

/** surfaceContainerHighest. */
fun ColorScheme.Q(): Color = surfaceContainerHighest

/** surfaceContainerLow. */
fun ColorScheme.R(): Color = surfaceContainerLow

/** surfaceVariant. */
fun ColorScheme.V(): Color = surfaceVariant

/** tertiary. */
fun ColorScheme.W(): Color = tertiary

/** bodyMedium. */
fun Typography.b(): TextStyle = bodyMedium

/** bodySmall. */
fun Typography.c(): TextStyle = bodySmall

/** titleSmall. */
fun Typography.o(): TextStyle = titleSmall

/** headlineSmall. */
fun Typography.i(): TextStyle = headlineSmall

/** labelLarge. */
fun Typography.j(): TextStyle = labelLarge

typealias V0_2 = androidx.compose.material3.SnackbarDuration

typealias a1_2 = androidx.compose.material3.SnackbarVisuals
