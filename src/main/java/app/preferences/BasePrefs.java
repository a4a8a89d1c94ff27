/*
 * Base for the preference wrappers. It opens one private SharedPreferences file, named at
 * construction, and exposes it through getPrefs().
 */
package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class BasePrefs {

    private final String prefsName;
    private final SharedPreferences prefs;

    public BasePrefs(Context context, String prefsName) {
        this.prefsName = prefsName;
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public void clear() {
        prefs.edit().clear().apply();
    }

    /**
     * A missing key counts as 0, so the first call stores 1. The new value is written with
     * apply().
     */
    protected void incrementInt(String key) {
        SharedPreferences pref = prefs;
        int count = pref.getInt(key, 0);
        pref.edit().putInt(key, ++count).apply();
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }
}
