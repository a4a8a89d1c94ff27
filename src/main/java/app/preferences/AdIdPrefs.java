/*
 * Stores the last Google advertising ID in the private "no_backup" preferences file. The getter
 * returns null until a value is set, and the setter writes with apply().
 */
package app.preferences;

import android.content.Context;

public class AdIdPrefs extends BasePrefs {

    public AdIdPrefs(Context context) {
        super(context, "no_backup");
    }

    public String getLastGoogleAdId() {
        return getPrefs().getString("last_google_ad_id", null);
    }

    public void setLastGoogleAdId(String id) {
        getPrefs().edit().putString("last_google_ad_id", id).apply();
    }
}
