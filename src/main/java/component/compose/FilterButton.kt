/*
 * Renders a filter-styled button from a ButtonProperties bundle. The public overload turns the
 * bundle's optional icon references into painters and forwards every field to a private overload.
 * That overload calls Button with the filter type, variant and full shape fixed.
 */
package component.compose

import androidx.compose.ui.res.painterResource
import app.theme2.shapes
import app.ui.button.ButtonProperties
import app.ui.button.ButtonType
import app.ui.button.ButtonVariant
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * The interaction source is remembered at this call site unless the caller passes one in, so
 * supplying it lets a parent observe presses on this button.
 */
@Composable
fun FilterButton(
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    properties: ButtonProperties,
    onClick: () -> Unit
) {
    // A null icon in properties stays null, so Button gets no icon in that slot and no painter is
    // loaded for it.
    FilterButton(
        modifier = modifier,
        text = properties.text,
        leadingIcon = properties.leadingIcon?.let { painterResource(it) },
        trailingIcon = properties.trailingIcon?.let { painterResource(it) },
        isEnabled = properties.isEnabled,
        isLoading = properties.isLoading,
        interactionSource= interactionSource ,
        onClick = onClick
    )
}

/**
 * Only the properties-based overload above calls this, and it passes every argument, so these
 * defaults do not apply on that path.
 */
@Composable
private fun FilterButton(
    modifier: Modifier = Modifier,
    text: String?=null,
    leadingIcon: Painter?=null,
    trailingIcon: Painter?=null,
    isEnabled: Boolean=true,
    isLoading: Boolean=false,
    interactionSource: MutableInteractionSource= remember { MutableInteractionSource() },
    onClick: () -> Unit
) {

    // Type Filter, variant FILTER and the filter shape are fixed here. Callers cannot override
    // them, which keeps every filter button alike.
    Button(
        modifier=modifier,
        text=text,
        leadingIcon=leadingIcon,
        trailingIcon=trailingIcon,
        enabled=isEnabled,
        loading=isLoading,
        buttonType= ButtonType.Filter,
        buttonVariant= ButtonVariant.FILTER,
        shape= shapes.full,
        interactionSource = interactionSource,
        onClick = onClick
    )



}
