/*
 * Declares token-keyed storage and retrieval of cache listeners and callbacks, plus loading a key
 * as bytes, each call taking a Context.
 */
package app.prefs.di;

import app.playback.CacheCallback;

import app.playback.CacheListener;

import android.content.Context;

public interface CacheStore {
    void store(Context context, String token, CacheCallback listener);

    byte[] loadKey(Context context);

    void register(Context context, String token, CacheListener key);

    CacheListener fetch(Context context, String token, CacheCallback callback);
}
