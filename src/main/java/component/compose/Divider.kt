/*
 * Wraps the Material 3 horizontal and vertical dividers so both take the app outline color and a
 * thickness chosen by DividerStyle: 1.dp for DEFAULT and 2.dp for BOLD.
 */
package component.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme2.LocalAppColorScheme as LocalAppColors

@Composable
fun HorizontalDivider(
    modifier: Modifier = Modifier,
    style: DividerStyle = DividerStyle.DEFAULT,
) {
    // The when lists both styles with no else branch, so it must cover every DividerStyle value
    // for this to compile.
    val thickness = when (style) {
        DividerStyle.DEFAULT -> 1.dp
        DividerStyle.BOLD -> 2.dp
    }

    // The color is read from the composition local, so the divider follows whatever app color
    // scheme is provided above it.
    androidx.compose.material3.HorizontalDivider(
        modifier = modifier,
        thickness = thickness,
        color = LocalAppColors.current.outline,
    )
}

@Composable
fun VerticalDivider(
    modifier: Modifier = Modifier,
    style: DividerStyle = DividerStyle.DEFAULT,
) {
    val thickness = when (style) {
        DividerStyle.DEFAULT -> 1.dp
        DividerStyle.BOLD -> 2.dp
    }

    androidx.compose.material3.VerticalDivider(
        modifier = modifier,
        thickness = thickness,
        color = LocalAppColors.current.outline,
    )
}
