/*
 * Works in two modes picked by loadSections from the ARG_FILE_NAME extra. Without it, each name in
 * the prefs files list becomes an entry that opens a new instance of this screen for that file,
 * with long-press offering to clear it. With it, each key of that file is listed as key : value,
 * and tapping one opens an edit dialog whose editor follows the value's runtime type: a true/false
 * list for Boolean, a text field otherwise, plus a delete button in both cases. Saves go through
 * SharedPreferences apply, and updateEntrySummary then retitles the entry and redraws the list.
 */
package com.solvirel.dataviewer;

import app.adapter2.ActionItem;
import app.adapter2.LayoutIds;
import app.adapter2.StringIds;
import app.adapter2.ViewIds;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class PrefsViewerActivity extends DataViewerActivity {
    /**
     * The value is captured when the list is built and reused by every later edit dialog for this
     * entry, both to pick the editor and to fill it.
     */
    private void addPrefEntry(final String fileName, final String key, final Object value) {
        String title = key + " : " + value;
        final ActionItem actionItem = new ActionItem(title);
        actionItem.setClickAction(new Runnable() {
            @Override
            public void run() {
                PrefsViewerActivity.this.showEditDialog(fileName, key, value, actionItem);
            }
        });
        this.adapter.addItem(actionItem);
    }

    private void addPrefFileEntry(final String fileName) {
        ActionItem actionItem = new ActionItem(fileName);
        actionItem.setClickAction(new Runnable() {
            @Override
            public void run() {
                PrefsViewerActivity.this.openPrefsFile(fileName);
            }
        });
        actionItem.setLongClickAction(new PrefsClearDialog(this, fileName));
        this.adapter.addItem(actionItem);
    }

    private void showBooleanEditor(AlertDialog.Builder builder, final SharedPreferences sharedPreferences, final String key, final ActionItem actionItem) {
        // Index 0 is the first item, true, and 1 is false; picking either writes it and retitles
        // the entry.
        builder.setItems(new String[]{"true", "false"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                boolean z = true;
                if (i != 0) {
                    z = false;
                }
                sharedPreferences.edit().putBoolean(key, z).apply();
                PrefsViewerActivity.this.updateEntrySummary(actionItem, key + " : " + z);
            }
        });
    }

    public static void start(Activity activity, ArrayList arrayList) {
        Intent intent = new Intent(activity, PrefsViewerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("ARG_PREFS_FILES", arrayList);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Launches this same activity with only the file name extra, which makes its loadSections list
     * that file's keys.
     */
    private void openPrefsFile(String fileName) {
        Intent intent = new Intent(this, PrefsViewerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ARG_FILE_NAME", fileName);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void showEditDialog(String fileName, final String key, final Object value, final ActionItem actionItem) {
        // Mode 0 is Context.MODE_PRIVATE.
        final SharedPreferences sharedPreferences = getSharedPreferences(fileName, 0);
        String title = fileName + " : " + key;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        if (value instanceof Boolean) {
            showBooleanEditor(builder, sharedPreferences, key, actionItem);
        } else {
            View view = getLayoutInflater().inflate(LayoutIds.itemLayout, null);
            final EditText editText = (EditText) view.findViewById(ViewIds.itemId);
            if (value instanceof String) {
                // 1 is InputType.TYPE_CLASS_TEXT for String values and 2 is TYPE_CLASS_NUMBER for
                // every other type reaching this branch.
                editText.setInputType(1);
            } else {
                editText.setInputType(2);
            }
            String currentValue = String.valueOf(value);
            // Very long values are not offered for manual editing
            if (currentValue.length() >= 512) {
                Toast.makeText(this, "cannot edit this manually", 1).show();
                return;
            }
            editText.setText(currentValue);
            editText.setSelection(editText.getText().length());
            builder.setView(view);
            builder.setNegativeButton(StringIds.errorMessage, null);
            builder.setPositiveButton(StringIds.infoMessage, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    String text = editText.getText().toString();
                    // Empty input saves nothing and shows no message; the dialog simply closes.
                    if (!TextUtils.isEmpty(text)) {
                        Object original = value;
                        try {
                        // The original value's type picks the parser and setter: for an Integer,
                        // 12 stores 12, while 1.5 or 3000000000 throws NumberFormatException,
                        // shows invalid number and writes nothing.
                        if (original instanceof Float) {
                            sharedPreferences.edit().putFloat(key, Float.valueOf(text).floatValue()).apply();
                        } else if (original instanceof Integer) {
                            sharedPreferences.edit().putInt(key, Integer.valueOf(text).intValue()).apply();
                        } else if (original instanceof Long) {
                            sharedPreferences.edit().putLong(key, Long.valueOf(text).longValue()).apply();
                        } else {
                            if (original instanceof String) {
                                sharedPreferences.edit().putString(key, text).apply();
                            } else {
                                // Any other type, such as a string set, is not written.
                                Toast.makeText(PrefsViewerActivity.this, "unsupported type", 1).show();
                                return;
                            }
                        }
                        } catch (NumberFormatException e) {
                            Toast.makeText(PrefsViewerActivity.this, "invalid number", 1).show();
                            return;
                        }
                        // The title shows the text as typed, so 007 saved to an Integer is stored
                        // as 7 but displayed as key : 007.
                        PrefsViewerActivity.this.updateEntrySummary(actionItem, key + " : " + text);
                    }
                }
            });
        }
        // Added for both the Boolean and text editors; it removes the key from the file and its
        // entry from the list.
        builder.setNeutralButton(StringIds.warningMessage, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                sharedPreferences.edit().remove(key).apply();
                PrefsViewerActivity.this.adapter.removeItem(actionItem);
                Toast.makeText(PrefsViewerActivity.this, "pref deleted", 1).show();
            }
        });
        builder.show();
    }

    private void loadPrefsFile(String fileName) {
        // Entries appear in the iteration order of the map getAll returns.
        Map all = getSharedPreferences(fileName, 0).getAll();
        Iterator it = all.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            addPrefEntry(fileName, key, all.get(key));
        }
    }

    private void addPrefFileEntries() {
        if (this.prefsFiles != null) {
            Iterator it = this.prefsFiles.iterator();
            while (it.hasNext()) {
                addPrefFileEntry((String) it.next());
            }
        }
    }

    /**
     * notifyDataSetChanged redraws the whole list so the new title shows.
     */
    private void updateEntrySummary(ActionItem actionItem, String title) {
        actionItem.setTitle(title);
        this.adapter.notifyDataSetChanged();
        Toast.makeText(this, "pref saved", 1).show();
    }

    @Override
    protected void loadSections() {
        // A file name extra selects single-file mode, and the prefs files list is then ignored.
        if (getIntent().getStringExtra("ARG_FILE_NAME") != null) {
            loadPrefsFile(getIntent().getStringExtra("ARG_FILE_NAME"));
            return;
        }
        addPrefFileEntries();
    }
}
