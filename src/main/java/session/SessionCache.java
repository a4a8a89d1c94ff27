/*
 * Keeps three nullable values in static fields behind a single instance, so every caller reads and
 * writes the same state until clearAll resets all three to null.
 */
package session;

import com.solvirel.api.models.Interest2;
import com.solvirel.api.models.CatalogTier;
import com.solvirel.api.models.ContentType;

public final class SessionCache {
    public static final SessionCache INSTANCE = new SessionCache();
    /**
     * These fields are static, so any reference to this class sees the same values.
     */
    private static ContentType progressState;
    private static Interest2 libraryState;
    private static CatalogTier docState;

    public static final int DEFAULT_LIMIT = 8;

    private SessionCache() {
    }

    /**
     * After this call, each getter returns null until its setter is called again.
     */
    public final void clearAll() {
        progressState = null;
        libraryState = null;
        docState = null;
    }

    public final ContentType getProgressState() {
        return progressState;
    }

    public final Interest2 getLibraryState() {
        return libraryState;
    }

    public final CatalogTier getDocState() {
        return docState;
    }

    public final void setProgressState(ContentType contentType) {
        progressState = contentType;
    }

    public final void setLibraryState(Interest2 percentile) {
        libraryState = percentile;
    }

    public final void setDocState(CatalogTier libraryContentFilter) {
        docState = libraryContentFilter;
    }
}
