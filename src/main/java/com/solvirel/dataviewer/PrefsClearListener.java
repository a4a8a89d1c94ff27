/*
 * Clears every key in the named SharedPreferences file, opened with mode 0 (private), and writes
 * asynchronously through apply; the shown list is not refreshed here.
 */
package com.solvirel.dataviewer;

import android.content.DialogInterface;

class PrefsClearListener implements DialogInterface.OnClickListener {
    final PrefsClearDialog dialog;

    PrefsClearListener(PrefsClearDialog prefsClearDialog) {
        this.dialog = prefsClearDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        PrefsClearDialog prefsClearDialog = this.dialog;
        prefsClearDialog.activity.getSharedPreferences(prefsClearDialog.fileName, 0).edit().clear().apply();
    }
}
