package com.solvirel.app.ui;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.solvirel.api.models.Document;
import com.solvirel.app.library.LibraryServices;

import app.analytics.SolvirelAnalytics.LibraryAnalytics.LibraryItemSource;
import app.database.DatabaseWorker;
import app.database.DocumentsDbAdapter;
import app.resources.AppResourceIds;

/**
 * The "save to library?" prompt on leaving the reader. Saving adds the document on the database
 * worker; onDone runs after the choice (after the save, when saving).
 */
public final class LibraryPrompt {

    private LibraryPrompt() {
    }

    public static void show(Document doc, FragmentActivity activity, Runnable onDone) {
        // A document already in the library needs no prompt.
        if (doc.isInLibrary()) {
            onDone.run();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(AppResourceIds.add_to_library)
                .setPositiveButton(AppResourceIds.save_to_library, (dialog, which) -> {
                    LibraryServices services = new LibraryServices(DocumentsDbAdapter.getInstance());
                    DatabaseWorker.postWithCallback(
                            () -> services.addToLibrary(LibraryItemSource.reader_action, doc, activity), onDone::run);
                })
                .setNegativeButton(AppResourceIds.cancel, (dialog, which) -> onDone.run())
                .setOnCancelListener(dialog -> onDone.run())
                .show();
    }
}
