// Stand-in for the Firebase app object (the default app the messaging client belongs to): no Firebase project here, so it only records that the default app exists.
package app.support;

import android.content.Context;

public final class AccessLevel {
    private static AccessLevel instance;

    private final Context applicationContext;

    private AccessLevel(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Creates the default app on first use; later calls keep it. */
    public static synchronized AccessLevel ensureInitialized(Context context) {
        if (instance == null) {
            instance = new AccessLevel(context.getApplicationContext());
        }
        return instance;
    }

    /** The default app; like Firebase, it must have been initialized first. */
    public static synchronized AccessLevel getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default app is not initialized in this process.");
        }
        return instance;
    }
}
