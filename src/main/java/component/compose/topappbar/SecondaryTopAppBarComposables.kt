/*
 * Holds composable lambdas as static fields of one object that show SecondaryTopAppBar in four
 * setups: with and without a title, each with the divider on and off. lambda6 hands lambda4 to a
 * Scaffold as its top bar and lambda5, which draws nothing, as its content. lambda4 stacks the
 * four bars in a column, and two of them get an action row from lambda2 or lambda3.
 */
package component.compose.topappbar

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.resid.DrawableIds
import app.ui.button.ButtonShape
import app.ui.button.IconButtonProperties
import app.ui.iconbutton.StandardIconButton
import app.theme2.VerticalSpacer

internal object SecondaryTopAppBarComposables {

    @JvmStatic
    val lambda1: @Composable RowScope.() -> Unit = {}

    /**
     * One large standard icon button with the action drawable and a click handler that does
     * nothing.
     */
    @JvmStatic
    val lambda2: @Composable RowScope.() -> Unit = {
        StandardIconButton(
            properties = IconButtonProperties(
                buttonType = ButtonShape.StandardLarge,
                icon = DrawableIds.actionIcon,
            ),
            onClick = {},
        )
    }

    /**
     * Same button as lambda2, given to the untitled bar that has a divider.
     */
    @JvmStatic
    val lambda3: @Composable RowScope.() -> Unit = {
        StandardIconButton(
            properties = IconButtonProperties(
                buttonType = ButtonShape.StandardLarge,
                icon = DrawableIds.actionIcon,
            ),
            onClick = {},
        )
    }

    @JvmStatic
    val lambda4: @Composable () -> Unit = {
        Column(modifier = Modifier, horizontalAlignment = Alignment.Start) {
            SecondaryTopAppBar(
                title = "Titled with divider",
                showDivider = true,
                navigationOnClick = {},
                actions = lambda2,
            )
            // Fixed 16 dp gaps keep the four bars apart.
            VerticalSpacer(16.dp)
            SecondaryTopAppBar(
                title = "Titled without divider",
                showDivider = false,
                navigationOnClick = {},
            )
            VerticalSpacer(16.dp)
            // Calls without a title or actions leave those parameters at their defaults.
            SecondaryTopAppBar(
                showDivider = true,
                navigationOnClick = {},
                actions = lambda3,
            )
            VerticalSpacer(16.dp)
            SecondaryTopAppBar(
                showDivider = false,
                navigationOnClick = {},
            )
        }
    }

    /**
     * The padding the Scaffold passes in is ignored, since there is no body content.
     */
    @JvmStatic
    val lambda5: @Composable (PaddingValues) -> Unit = {}

    @JvmStatic
    val lambda6: @Composable () -> Unit = {
        Scaffold(
            topBar = lambda4,
            content = lambda5,
        )
    }
}
