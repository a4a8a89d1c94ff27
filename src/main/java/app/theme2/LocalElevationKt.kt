/*
 * Declares a static composition local carrying an Elevation set.
 */
package app.theme2

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val LocalPrimaryElevation: ProvidableCompositionLocal<Elevation> =
    staticCompositionLocalOf {
        // Reading it with no provider above throws IllegalStateException.
        error("No primaryElevation provided")
    }
