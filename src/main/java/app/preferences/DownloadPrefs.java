/*
 * Keeps one download ID per DownloadKey in the private "solvirel_download" preferences file. Each
 * enum constant maps to its own stored key, so dictionary and app-update downloads are tracked
 * independently.
 */
package app.preferences;

import android.content.Context;

public class DownloadPrefs extends BasePrefs {

    public enum DownloadKey {
        /**
         * Each constant carries the preference key its download ID is stored under. Changing a key
         * string leaves IDs saved under the old key unreachable.
         */
        Dictionary("dictionary_download_id"),
        Update("app_update_download_id");

        private final String key;
        DownloadKey(String key) {
            this.key = key;
        }

        static String getKey(DownloadKey downloadKey) {
            return downloadKey.key;
        }
    }

    public DownloadPrefs(Context context) {
        super(context, "solvirel_download");
    }

    /***
     * @return the download id from the latest download of specified key, -1L if latest download doesn't exist
     */
    public long getDownloadId(DownloadKey downloadKey) {
        return getPrefs().getLong(DownloadKey.getKey(downloadKey), -1L);
    }

    public void remove2(DownloadKey downloadKey) {
        // After removal, getDownloadId returns -1L again until setDownloadId stores a new ID.
        getPrefs().edit().remove(DownloadKey.getKey(downloadKey)).apply();
    }

    public void setDownloadId(DownloadKey downloadKey, long id) {
        getPrefs().edit().putLong(DownloadKey.getKey(downloadKey), id).apply();
    }

}
