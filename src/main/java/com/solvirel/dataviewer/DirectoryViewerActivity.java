/*
 * Lists file system paths from the directories extra, one entry per path. Tapping a non-empty
 * directory starts another instance of this screen with its children's absolute paths, so going
 * deeper stacks activities; other cases just show a short toast. Long-pressing shows the recursive
 * size with a delete option, and both tree walks treat a directory whose listFiles returns null as
 * empty.
 */
package com.solvirel.dataviewer;

import app.adapter2.ActionItem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class DirectoryViewerActivity extends DataViewerActivity {

    private void addDirectoryEntry(String path) {
        final File file = new File(path);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // State is checked at tap time, so a path removed after listing reports does not
                // exist.
                if (!file.exists()) {
                    Toast.makeText(DirectoryViewerActivity.this, "does not exist", 0).show();
                } else if (file.isDirectory()) {
                    if (file.listFiles() == null || file.listFiles().length == 0) {
                        Toast.makeText(DirectoryViewerActivity.this, "empty directory", 0).show();
                    } else {
                        ArrayList arrayList = new ArrayList();
                        for (File child : file.listFiles()) {
                            arrayList.add(child.getAbsolutePath());
                        }
                        DirectoryViewerActivity.start(DirectoryViewerActivity.this, arrayList);
                    }
                } else if (file.isFile()) {
                    Toast.makeText(DirectoryViewerActivity.this, "this is a file", 0).show();
                }
            }
        };
        // A long click shows the size and offers to delete the entry
        DirectorySizeDialog directorySizeDialog = new DirectorySizeDialog(this, file);
        ActionItem actionItem = new ActionItem(path);
        actionItem.setClickAction(runnable);
        actionItem.setLongClickAction(directorySizeDialog);
        this.adapter.addItem(actionItem);
    }

    /**
     * Sums file lengths depth first: a directory holding files of 100 and 250 bytes and a
     * subdirectory with a 50-byte file gives 400; a missing path gives 0.
     */
    final long getDirectorySize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles == null) {
                return 0;
            }
            int length = listFiles.length;
            int i = 0;
            long total = 0;
            while (i < length) {
                total += getDirectorySize(listFiles[i]);
                i++;
            }
            return total;
        }
        return 0;
    }

    public static void start(Activity activity, ArrayList arrayList) {
        Intent intent = new Intent(activity, DirectoryViewerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("ARG_DIRECTORIES", arrayList);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Replaces the base sections, so this screen shows only path entries; with no directories
     * extra it stays empty.
     */
    @Override
    protected void loadSections() {
        if (this.directories != null) {
            Iterator it = this.directories.iterator();
            while (it.hasNext()) {
                addDirectoryEntry((String) it.next());
            }
        }
    }

    /**
     * Children go first because File.delete fails on a non-empty directory; its boolean result is
     * not checked.
     */
    public void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File child : listFiles) {
                    deleteRecursively(child);
                }
            }
        }
        file.delete();
    }
}
