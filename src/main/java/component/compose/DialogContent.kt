/*
 * Turns a DialogData into a Material 3 AlertDialog: the icon, title and body fill the dialog's
 * slots, and the primary and secondary actions become its confirm and dismiss buttons. The buttons
 * only run their actions' onClick, so closing the dialog is left to those callbacks and to
 * onDismissRequest, which AlertDialog calls on a back press or an outside tap.
 */
package component.compose

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

/** The app's dialog layouts, drawn from a [DialogData]. */
object DialogContent {

    /**
     * An alert dialog: the primary action confirms, the secondary one (if any) dismisses. A CTA
     * style makes the primary a filled button; a destructive dialog colours it as an error.
     */
    @Composable
    fun Dialog(data: DialogData) {
        val actions = data.actionButtonData
        val secondary = actions?.secondaryAction
        // Worked out once for both button kinds: a destructive CTA gets a filled button on the
        // error colour, and a destructive default gets error-coloured text.
        val confirmColor = if (data.isDestructive) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary
        AlertDialog(
            onDismissRequest = data.onDismissRequest,
            icon = if (data.iconResId != null) {
                { Icon(painterResource(data.iconResId), contentDescription = data.iconDescription) }
            } else null,
            title = { Text(data.titleText) },
            text = { Text(data.bodyText) },
            confirmButton = {
                if (actions != null) {
                    // With no action data the confirm slot stays empty and secondary is null too,
                    // so the dialog shows no buttons at all.
                    val primary = actions.primaryAction
                    if (data.actionButtonType == DialogButtonStyle.CTA) {
                        Button(onClick = primary.onClick, colors = ButtonDefaults.buttonColors(containerColor = confirmColor)) {
                            Text(primary.text)
                        }
                    } else {
                        TextButton(onClick = primary.onClick, colors = ButtonDefaults.textButtonColors(contentColor = confirmColor)) {
                            Text(primary.text)
                        }
                    }
                }
            },
            dismissButton = if (secondary != null) {
                { TextButton(onClick = secondary.onClick) { Text(secondary.text) } }
            } else null,
        )
    }
}
