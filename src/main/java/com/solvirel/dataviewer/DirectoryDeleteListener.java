/*
 * Neutral-button handler of the size dialog: deletes that dialog's file or whole directory tree
 * through the activity's recursive delete, ignoring which button index arrived.
 */
package com.solvirel.dataviewer;

import android.content.DialogInterface;

class DirectoryDeleteListener implements DialogInterface.OnClickListener {
    final DirectorySizeDialog dialog;

    DirectoryDeleteListener(DirectorySizeDialog directorySizeDialog) {
        this.dialog = directorySizeDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        DirectorySizeDialog directorySizeDialog = this.dialog;
        directorySizeDialog.activity.deleteRecursively(directorySizeDialog.file);
    }
}
