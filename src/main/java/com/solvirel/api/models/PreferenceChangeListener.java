/*
 * Forwards each SharedPreferences change to AbTest.notifyListener, passing the stored preferences
 * name, the context, the preferences object and the changed key.
 */
package com.solvirel.api.models;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final String prefsName;

    public final Context context;

    /**
     * Only the name and context are kept, and the listener argument is dropped.
     */
    public PreferenceChangeListener(String prefsName, AbTest.AbTestListener abTestListener, Context context) {
        this.prefsName = prefsName;
        this.context = context;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes null as the second argument.
        AbTest.notifyListener(this.prefsName, null, this.context, sharedPreferences, key);
    }
}
