package component.compose

import androidx.annotation.DrawableRes

/** What a dialog shows: optional icon, title, body and its action buttons. */
data class DialogData(
    val onDismissRequest: () -> Unit = {},
    @DrawableRes val iconResId: Int? = null,
    val iconDescription: String? = null,
    val titleText: String = "",
    val bodyText: String = "",
    val isDestructive: Boolean = false,
    val actionButtonType: DialogButtonStyle = DialogButtonStyle.DEFAULT,
    val actionButtonData: DialogActionButtonData? = null,
)
