package app.theme2

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf

// Define shapes in a shape class

data class Shapes(
    val small: CornerBasedShape,
    val medium: CornerBasedShape,
    val large: CornerBasedShape,
    val extraLarge: CornerBasedShape,
    val full: CornerBasedShape,
)

// Use local composition to create a CompositionLocal to store shape data in composition tree
val LocalShapes = staticCompositionLocalOf<Shapes> {
    /**
     * No default exists, so reading shapes without a provider throws.
     */
    error("No Shapes provided")
}

// Accessor property to access the provided CompositionLocal
val shapes: Shapes
    /**
     * Throws IllegalStateException when no LocalShapes provider is above the caller.
     */
    @Composable
    get() = LocalShapes.current
