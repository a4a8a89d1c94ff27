/*
 * Tracks reads of user-generated documents in "ugc_access_restriction_prefs". It stores a running
 * read count, a flag per document keyed "ugc_document_id_" plus the ID, and the date of the last
 * count reset.
 */
package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class UgcAccessPrefs extends BasePrefs {

    public UgcAccessPrefs(Context context) {
        super(context, "ugc_access_restriction_prefs");
    }

    /**
     * Returns -1L until resetReadCount has stored a date.
     */
    public long getLastDateUpdated() {
        return getPrefs().getLong(UgcKey.last_date_updated.name(), -1L);
    }

    public boolean isDocumentRead(int documentId) {
        return getPrefs().getBoolean("ugc_document_id_" + documentId, false);
    }

    public int getReadCount() {
        return getPrefs().getInt(UgcKey.ugc_documents_read_count.name(), 0);
    }

    public void recordRead(int documentId) {
        SharedPreferences preferences = getPrefs();
        // The count is incremented even if the document was already flagged, so reading the same
        // ID twice adds 2.
        int readCount = preferences.getInt(UgcKey.ugc_documents_read_count.name(), 0) + 1;
        // The count and the flag go into one editor and are written synchronously with commit(),
        // so they are saved together.
        getPrefs()
                .edit()
                .putInt(UgcKey.ugc_documents_read_count.name(), readCount)
                .putBoolean("ugc_document_id_" + documentId, true)
                .commit();
    }

    /**
     * Zeroes the count and records the given date but leaves per-document flags set, so
     * isDocumentRead stays true for documents read before the reset.
     */
    public void resetReadCount(long lastDateUpdated) {
        getPrefs()
                .edit()
                .putInt(UgcKey.ugc_documents_read_count.name(), 0)
                .putLong(UgcKey.last_date_updated.name(), lastDateUpdated)
                .commit();
    }

    protected enum UgcKey {
        ugc_documents_read_count,
        last_date_updated
    }
}
