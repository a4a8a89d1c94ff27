/*
 * Shows a list of clickable entries for browsing app data. start packs pref file names and
 * directory paths into intent extras; onCreate builds a RecyclerView with an ActionMenuAdapter,
 * copies those extras into fields and then calls loadSections. The base loadSections adds two
 * entries that open the prefs viewer and the directory viewer with the stored lists, and
 * subclasses override it to list their own entries.
 */
package com.solvirel.dataviewer;

import app.adapter2.ActionItem;
import app.adapter2.ActionMenuAdapter;
import app.adapter2.LayoutIds;
import app.adapter2.ViewIds;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class DataViewerActivity extends Activity {
    protected ActionMenuAdapter adapter;
    protected ArrayList directories;
    protected ArrayList prefsFiles;
    protected RecyclerView recyclerView;

    public static void start(Activity activity, ArrayList prefsFiles, ArrayList directories) {
        Intent intent = new Intent(activity, DataViewerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("ARG_PREFS_FILES", prefsFiles);
        bundle.putStringArrayList("ARG_DIRECTORIES", directories);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * The click reads the directories field when tapped, not when the entry is added.
     */
    private void addDirectoriesSection() {
        ActionItem actionItem = new ActionItem("App File Directories");
        actionItem.setClickAction(new Runnable() {
            @Override
            public void run() {
                DirectoryViewerActivity.start(DataViewerActivity.this, DataViewerActivity.this.directories);
            }
        });
        this.adapter.addItem(actionItem);
    }

    private void addPrefsSection() {
        ActionItem actionItem = new ActionItem("Shared Preferences");
        actionItem.setClickAction(new Runnable() {
            @Override
            public void run() {
                PrefsViewerActivity.start(DataViewerActivity.this, DataViewerActivity.this.prefsFiles);
            }
        });
        this.adapter.addItem(actionItem);
    }

    /**
     * Overrides rely on the adapter and both list fields being set, which onCreate does before
     * calling this.
     */
    protected void loadSections() {
        addPrefsSection();
        addDirectoriesSection();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.footerLayout);
        this.recyclerView = (RecyclerView) findViewById(ViewIds.iconId);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new ActionMenuAdapter(this);
        this.recyclerView.setAdapter(this.adapter);
        Bundle extras = getIntent().getExtras();
        // Without extras both fields stay null; the subclasses' loadSections overrides check for
        // null before listing.
        if (extras != null) {
            this.prefsFiles = extras.getStringArrayList("ARG_PREFS_FILES");
            this.directories = extras.getStringArrayList("ARG_DIRECTORIES");
        }
        loadSections();
    }
}
