package theme

import androidx.compose.runtime.Composable
import app.theme2.LocalSpacing
import app.theme2.Spacing

/** The spacing steps of the current theme, as app.theme2.appSpacing reads them. */
@Composable
fun spacing(): Spacing = LocalSpacing.current
