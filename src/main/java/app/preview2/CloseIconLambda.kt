package app.preview2

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resid.DrawableIds
import app.theme2.AppTheme

/**
 * Object containing the lambda for the close icon, in the primary colour.
 */
object CloseIconLambda {
    @Composable
    fun renderCloseIcon() {
        Icon(
            painterResource(DrawableIds.closeIcon),
            contentDescription = "close",
            tint = AppTheme.colorScheme.primary
        )
    }
}
