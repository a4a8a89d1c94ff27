package app.prefs.di;

import android.content.Context;

/**
 * The player's content service over its key cache, as ServiceFactory builds it (context first,
 * then cache store). Nothing calls into it yet.
 */
public final class ContentService {
    private final Context context;

    private final CacheStore cacheStore;

    public ContentService(Context context, CacheStore cacheStore) {
        this.context = context;
        this.cacheStore = cacheStore;
    }
}
