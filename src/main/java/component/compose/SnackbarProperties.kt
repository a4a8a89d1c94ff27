/*
 * Holds a snackbar's message, optional action button and optional dismiss handler.
 */
package component.compose

data class SnackbarProperties(
    val message: String,
    val actionButtonProperty: ActionButtonProperty? = null,
    val onDismiss: (() -> Unit)? = null
)
