// Stand-in for the PDF SDK's document editing progress dialog (no registry serves the SDK), written from its caller: a spinner with a message while work runs, then an error message if it fails.
package com.pspdfkit.ui.document.editor;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

public class DocumentEditorProgressDialog {

    private Dialog dialog;

    public void showIndeterminateProgressDialog(@NonNull Context context, @StringRes int message) {
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        show(new AlertDialog.Builder(context).setMessage(message).setView(progressBar).setCancelable(false).create());
    }

    public void showErrorDialog(@NonNull Context context, @StringRes int message) {
        show(new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).create());
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /** The new dialog takes the place of the one shown. */
    private void show(Dialog next) {
        dismiss();
        dialog = next;
        dialog.show();
    }
}
