/*
 * Answers whether the app runs as an instant app and remembers the result in two static fields,
 * keyed by the application context object; the synchronized method guards that shared state.
 */
package app.security;

import app.platform.AndroidVersion;

import android.content.Context;

public abstract class InstantApps {
    private static Context cachedContext;
    private static Boolean cachedIsInstantApp;

    // The answer is cached per application context
    public static synchronized boolean isInstantApp(Context context) {
        Context applicationContext = context.getApplicationContext();
        Context cached = cachedContext;
        // A cache hit needs the very same context instance, compared by reference, plus a stored
        // answer; any other application context recomputes.
        if (cached != null && cachedIsInstantApp != null && cached == applicationContext) {
            return cachedIsInstantApp;
        } else {
            // The answer is cleared first, so if the lookup below throws, a later call finds no
            // answer next to the old context and recomputes.
            cachedIsInstantApp = null;
            if (AndroidVersion.isAtLeastO()) {
                cachedIsInstantApp = applicationContext.getPackageManager().isInstantApp();
            } else {
                // Older platforms: look for the instant apps runtime class
                try {
                    context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                    cachedIsInstantApp = true;
                } catch (ClassNotFoundException e) {
                    cachedIsInstantApp = false;
                }
            }

            cachedContext = applicationContext;
            return cachedIsInstantApp;
        }
    }
}
