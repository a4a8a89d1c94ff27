/*
 * Shows a form dialog whose body is drawn with Compose. The nested factory copies a
 * ComposeComponent presenter's icon, label, flags, button style, main text and document id into
 * the argument bundle. onCreateView reads them back, logs a view event and renders
 * DialogContent.Dialog inside AppTheme. Button clicks call back into the presenter, log a click
 * event tagged with the same name and doc id, and then dismiss the dialog.
 */
package com.solvirel.app.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.solvirel.app.scranalytics.Scranalytics
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import component.compose.DialogActionButtonData
import component.compose.DialogActionProperty
import component.compose.DialogButtonStyle
import component.compose.DialogContent
import component.compose.DialogData
import logging.AppLog
import app.theme2.AppTheme

class ComposeComponentDialog : DefaultFormDialog() {

    class ComposeDialogFactory : DefaultFormDialog.Builder() {
        /**
         * The optional icon and label are written only when present, so onCreateView can detect
         * them with containsKey. For every presenter type, the superclass call still fills the
         * rest of the bundle.
         */
        override fun populateBundle(presenter: SolvirelDialogPresenter, args: Bundle): Bundle {
            if (presenter is SolvirelDialogPresenter.ComposeComponent) {
                val iconRes = presenter.iconRes
                if (iconRes != null) {
                    args.putInt("dialog_image_id", iconRes.toInt())
                }
                val iconDesc = presenter.label
                if (iconDesc != null) {
                    args.putString("dialog_image_description", iconDesc)
                }
                args.putBoolean("dialog_is_destructive", presenter.isCompact)
                args.putSerializable("dialog_cta_type", presenter.buttonStyle)
                args.putString("dialog_audio_modal_type", presenter.mainText)
                // Stored as a string. onCreateView reads it back with getString and falls back to
                // "unknown" if the key is absent.
                args.putString("dialog_audio_doc_id", presenter.docId.toString())
            } else {
                AppLog.fatalWithTag("DefaultFormDialog", "View Model passed into ListPickerDialog isn't a ListPickers VM")
            }
            return super.populateBundle(presenter, args)
        }

        override fun create(): DefaultFormDialog {
            // Each create call returns a new dialog instance carrying the builder's arguments.
            return ComposeComponentDialog().withArguments(arguments)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A non-null saved state replaces the arguments entirely, with no merging of keys. A key
        // missing from the saved state is therefore treated as absent even if the arguments had
        // it.
        val savedInstanceState = savedInstanceState ?: requireArguments()

        // The cast throws if the key is missing or holds another type, so the bundle must have
        // been filled from a ComposeComponent presenter.
        val cTAStyle = savedInstanceState.getSerializable("dialog_cta_type") as DialogButtonStyle
        val isDestructive = savedInstanceState.getBoolean("dialog_is_destructive")
        val image: Int?
        val imageDescription: String?
        val audioModalType = savedInstanceState.getString("dialog_audio_modal_type") ?: "unknown"
        val audioDocId = savedInstanceState.getString("dialog_audio_doc_id") ?: "unknown"
        // Base fields shared by every event from this dialog. Each event adds its own keys through
        // map plus, which returns a new map, so the view event becomes {name, doc_id,
        // action=view}.
        val analyticLayer = mapOf("name" to audioModalType, "doc_id" to audioDocId)

        // containsKey is used instead of getInt's default of 0, so a missing icon becomes null
        // rather than resource id 0.
        if (savedInstanceState.containsKey("dialog_image_id")) {
            image = savedInstanceState.getInt("dialog_image_id")
        } else {
            image = null
        }

        if (savedInstanceState.containsKey("dialog_image_description")) {
            imageDescription = savedInstanceState.getString("dialog_image_description")
        } else {
            imageDescription = null
        }

        // Logged each time the view is created or recreated, not only the first time the dialog
        // appears.
        Scranalytics.logEvent2("MODAL_ACTION", analyticLayer + ("action" to "view"))

        val composeView = ComposeView(requireContext())
        // Disposes the composition when the fragment's view tree lifecycle is destroyed, tying it
        // to the fragment view instead of window attachment.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            AppTheme(true) {
                // Missing button text falls back to an empty string. The secondary action exists
                // only when tertiaryButtonText is non-null; otherwise secondaryAction is null.
                // Each click calls the presenter first, then logs, then dismisses.
                val actionData = DialogActionButtonData(
                    primaryAction = DialogActionProperty(
                        text = presenter.positiveButtonText ?: "",
                        onClick = {
                            presenter.onDialogClosed()
                            Scranalytics.logEvent2("MODAL_ACTION", analyticLayer + mapOf("action" to "click", "cta" to "affirmative"))
                            dismiss()
                        }
                    ),
                    secondaryAction = presenter.tertiaryButtonText?.let {
                        DialogActionProperty(
                            text = it,
                            onClick = {
                                presenter.onSecondaryAction()
                                Scranalytics.logEvent2("MODAL_ACTION", analyticLayer + mapOf("action" to "click", "cta" to "negative"))
                                dismiss()
                            }
                        )
                    }
                )
                DialogContent.Dialog(
                    DialogData(
                        onDismissRequest = { if (isCancelable) dismiss() },
                        iconResId = image,
                        iconDescription = imageDescription,
                        titleText = presenter.titleText ?: "",
                        bodyText = presenter.bodyText ?: "",
                        isDestructive = isDestructive,
                        actionButtonType = cTAStyle,
                        actionButtonData = actionData
                    )
                )
            }
        }
        return composeView
    }

    companion object
}
