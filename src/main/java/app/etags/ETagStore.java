/*
 * Stores ETag strings in a shared-preferences file named solvirel_etags, keyed by an index the
 * caller chooses. getEtag returns null when no tag is stored.
 */
package app.etags;

import app.preferences.BasePrefs;

import android.content.Context;

public class ETagStore extends BasePrefs {

    public ETagStore(Context context) {
        super(context, "solvirel_etags");
    }

    public String getEtag(String index) {
        return getPrefs().getString(index, null);
    }

    public void putEtag(String index, String etag) {
        // apply writes to disk in the background, so a read right after sees the new value in
        // memory.
        getPrefs().edit().putString(index, etag).apply();
    }

}
