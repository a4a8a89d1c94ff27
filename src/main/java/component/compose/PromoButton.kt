/*
 * Renders a promo-styled button from a ButtonProperties bundle. PromoButton unpacks the bundle and
 * turns the optional drawable ids into painters. It then hands the fields to the private
 * PromoButtonDetailed, which forwards them to Button with the variant fixed to FILLED_PROMO, so
 * callers can pick the button type but never the variant.
 */
package component.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import app.ui.button.ButtonProperties
import app.ui.button.ButtonType
import app.ui.button.ButtonVariant

/**
 * Passing one interactionSource all the way down lets a caller that hoists it share it with the
 * inner Button.
 */
@Composable
fun PromoButton(
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    properties: ButtonProperties = ButtonProperties(
        buttonType = ButtonType.FilledLarge,
    ),
    onClick: () -> Unit,
) {
    val text = properties.text
    // painterResource can only run inside composition, so the icon ids are resolved here; a null
    // id stays null and no painter is loaded.
    val start = properties.leadingIcon?.let { painterResource(it) }
    val end = properties.trailingIcon?.let { painterResource(it) }

    PromoButtonDetailed(
        modifier = modifier,
        text = text,
        leadingIcon = start,
        trailingIcon = end,
        enabled = properties.isEnabled,
        loading = properties.isLoading,
        buttonType = properties.buttonType,
        interactionSource = interactionSource,
        onClick = onClick,
    )
}

@Composable
private fun PromoButtonDetailed(
    modifier: Modifier = Modifier,
    text: String? = null,
    leadingIcon: Painter? = null,
    trailingIcon: Painter? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    buttonType: ButtonType = ButtonType.FilledLarge,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit,
) {
    // Every argument is passed through unchanged except buttonVariant, which is always
    // FILLED_PROMO.
    Button(
        modifier = modifier,
        text = text,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        enabled = enabled,
        loading = loading,
        buttonType = buttonType,
        buttonVariant = ButtonVariant.FILLED_PROMO,
        interactionSource = interactionSource,
        onClick = onClick,
    )
}
