/*
 * Themes the Material 3 snackbar and connects it to a SnackbarHostState. showSnackbar wraps
 * SnackbarProperties in CustomSnackbarVisuals and suspends on the host state. SnackbarHost reads
 * those visuals back and rebuilds the properties, with click and dismiss handlers that settle the
 * host's SnackbarData before calling the caller's code. The public Snackbar maps the properties to
 * optional action and dismiss slots, and the private one applies the shape, inverse colors and
 * text style.
 */
package component.compose

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import app.resid.DrawableIds
import app.theme2.AppTheme
import app.theme2.shapes
import app.ui.button.ButtonProperties
import app.ui.button.ButtonShape
import app.ui.button.ButtonType
import app.ui.button.IconButtonProperties
import app.ui.iconbutton.StandardIconButton

private val LocalSnackbarHostState = compositionLocalOf { SnackbarHostState() }

/**
 * Exposes the local itself, not its current value, so callers can both provide and read it.
 */
val getLocalSnackbarHostState get() = LocalSnackbarHostState


@Composable
private fun Snackbar(
    modifier: Modifier = Modifier,
    message: String,
    action: @Composable (() -> Unit)? = null,
    dismissAction: @Composable (() -> Unit)? = null,
    actionOnNewLine: Boolean = false,
) {
    val colors = AppTheme.colorScheme
    val shape = shapes.medium


    androidx.compose.material3.Snackbar(
        modifier = modifier,
        action = action,
        dismissAction = dismissAction,
        actionOnNewLine = actionOnNewLine,
        shape = shape,
        containerColor = colors.inverseSurface,
        contentColor = colors.inverseOnSurface,
        actionContentColor = colors.inverseOnSurface,
        dismissActionContentColor = colors.inverseOnSurface,
    ) {
        val textStyle = AppTheme.typography.bodyMedium
        // Messages longer than two lines are cut off with an ellipsis.
        Text(
            text = message,
            style = textStyle,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
    }
}


@Composable
fun Snackbar(
    modifier: Modifier = Modifier,
    properties: SnackbarProperties,
) {
    Snackbar(
        modifier = modifier,
        message = properties.message,
        action = properties.actionButtonProperty?.let { it ->
            {
                TextButton(
                    properties = ButtonProperties(
                        text = it.ctaText,
                        buttonType = ButtonType.Text,
                    ),
                    onClick = it.onClick

                )
            }
        },
        dismissAction = properties.onDismiss?.let { it ->
            {
                StandardIconButton(
                    properties = IconButtonProperties(
                        buttonType = ButtonShape.StandardSmall,
                        icon = DrawableIds.ic_dismiss,

                        ),
                    onClick = it
                )
            }
        },
        actionOnNewLine = properties.actionButtonProperty?.isCtaOnNewLine ?: false,
    )
}


@Composable
fun SnackbarHost(modifier: Modifier = Modifier, hostState: SnackbarHostState = SnackbarHostState()) =
    androidx.compose.material3.SnackbarHost(
        hostState = hostState,
        modifier = modifier,
    ) { snackbarData ->
        val visuals = snackbarData.visuals
        // Only snackbars shown through showSnackbar carry the properties needed to render them.
        if (visuals is CustomSnackbarVisuals) {
            Snackbar(
                modifier = modifier,
                properties = SnackbarProperties(
                    message = visuals.message,
                    actionButtonProperty = visuals.properties.actionButtonProperty?.let {
                        it.copy(onClick = {
                            // Perform first, so the host clears this snackbar and showSnackbar
                            // resumes, then run the caller's handler.
                            snackbarData.performAction()
                            it.onClick()
                        })
                    },
                    onDismiss = visuals.properties.onDismiss?.let {
                        {
                            // Dismissing first clears this snackbar from the host, and then the
                            // caller's handler runs.
                            snackbarData.dismiss()
                            it()
                        }
                    },
                )
            )
        }
    }

/**
 * Suspends while the snackbar is queued and shown, and returns once it is dismissed, times out or
 * its action runs; the result is discarded.
 */
suspend fun showSnackbar(
    hostState: SnackbarHostState,
    properties: SnackbarProperties,
    duration: SnackbarDuration = SnackbarDuration.Short,
) {


    val actionLabel: String? = properties.actionButtonProperty?.ctaText
    // The host's dismiss flag is set only when there is no usable action label; whether a dismiss
    // icon is drawn is decided by properties.onDismiss in SnackbarHost.
    val withDismissAction: Boolean = actionLabel.isNullOrBlank()

    // A snackbar with an action stays until it is dismissed.
    val finalDuration: SnackbarDuration = if (actionLabel.isNullOrBlank())
        duration
    else
        SnackbarDuration.Indefinite

    hostState.showSnackbar(
        CustomSnackbarVisuals(
            message = properties.message,
            actionLabel = actionLabel,
            withDismissAction = withDismissAction,
            duration = finalDuration,
            properties = properties,
        )
    )
}
