// Stand-in for Firebase Crashlytics (served only with a Firebase project config that this tree
// lacks): keys, logs and exceptions go to logcat; short member names are the ones the app calls.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCustomKey(String key, String value) {
        Log.d(TAG, key + "=" + value);
    }

    public void setCustomKey(String key, boolean value) {
        setCustomKey(key, String.valueOf(value));
    }

    public void setCustomKey(String key, long value) {
        setCustomKey(key, String.valueOf(value));
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {}

    /** Whether the previous run of the app crashed: nothing is recorded across runs here. */
    public boolean b() {
        return false;
    }

    /** Logs a message. */
    public void f(String message) {
        Log.d(TAG, message);
    }

    /** Sets the user id. */
    public void l(String userId) {}

    public void recordException(Throwable throwable) {
        Log.w(TAG, throwable);
    }
}
