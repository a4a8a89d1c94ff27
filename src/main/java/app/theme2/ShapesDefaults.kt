package app.theme2

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable

object ShapesDefaults {
    /**
     * A new Shapes is built on every read, one rounded shape per corner size of the provided radius.
     */
    val Default: Shapes
        @Composable
        get() = Shapes(
            RoundedCornerShape(radius.small),
            RoundedCornerShape(radius.medium),
            RoundedCornerShape(radius.large),
            RoundedCornerShape(radius.extraLarge),
            RoundedCornerShape(radius.full),
        )
}
