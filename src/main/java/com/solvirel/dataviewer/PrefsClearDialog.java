/*
 * Long-click action for a preferences file entry: asks in a dialog titled with the file name
 * whether to clear it, clears every key via PrefsClearListener on the positive button, and only
 * dismisses on the negative one.
 */
package com.solvirel.dataviewer;

import app.adapter2.StringIds;

import androidx.appcompat.app.AlertDialog;

class PrefsClearDialog implements Runnable {
    final PrefsViewerActivity activity;
    final String fileName;

    PrefsClearDialog(PrefsViewerActivity prefsViewerActivity, String fileName) {
        this.activity = prefsViewerActivity;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(this.fileName);
        builder.setMessage("Delete all prefs from this file?");
        builder.setPositiveButton(StringIds.warningMessage, new PrefsClearListener(this));
        builder.setNegativeButton(StringIds.errorMessage, null);
        builder.show();
    }
}
