package app.theme2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** An empty gap of [width] in a row. */
@Composable
fun HorizontalSpacer(width: Dp) = Spacer(Modifier.width(width))

/** An empty gap of [height] in a column. */
@Composable
fun VerticalSpacer(height: Dp) = Spacer(Modifier.height(height))
