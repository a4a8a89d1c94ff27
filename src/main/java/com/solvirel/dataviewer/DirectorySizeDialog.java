/*
 * Long-click action for a directory entry: shows the formatted total size of the file or tree in
 * an alert whose neutral button deletes it via DirectoryDeleteListener and whose positive button
 * only dismisses.
 */
package com.solvirel.dataviewer;

import app.adapter2.StringIds;
import com.solvirel.data.download.SolvirelFileUtils;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

class DirectorySizeDialog implements Runnable {
    final DirectoryViewerActivity activity;
    final File file;

    DirectorySizeDialog(DirectoryViewerActivity directoryViewerActivity, File file) {
        this.activity = directoryViewerActivity;
        this.file = file;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle("Size");
        // The size is computed on the calling thread before the dialog appears.
        builder.setMessage(SolvirelFileUtils.formatSize(this.activity.getDirectorySize(this.file)));
        builder.setPositiveButton(StringIds.successMessage, null);
        builder.setNeutralButton(StringIds.warningMessage, new DirectoryDeleteListener(this));
        builder.show();
    }
}
