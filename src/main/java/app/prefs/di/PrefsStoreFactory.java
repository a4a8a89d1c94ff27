/*
 * Dagger factory that builds a PrefsStore from four providers, for user, wifi, direct-reading and
 * offline-reading preferences. Every get call asks each provider for a fresh value, casts it to
 * SharedPreferences and creates a new PrefsStore, so this class does no caching. The static create
 * and createStore methods allow the same construction without a factory instance.
 */
package app.prefs.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;

public final class PrefsStoreFactory implements Factory<PrefsStore> {
    private final In.a_2 directReadingPrefsProvider;

    private final In.a_2 offlineReadingProvider;

    private final In.a_2 userPrefsProvider;

    private final In.a_2 wifiPrefsProvider;

    /**
     * Argument order is user, wifi, direct, offline, and createStore passes the values to
     * PrefsStore in that same order. Swapping two arguments would silently wire the wrong
     * preferences file.
     */
    public PrefsStoreFactory(In.a_2 userPrefsProvider,
                             In.a_2 wifiPrefsProvider,
                             In.a_2 directPrefsProvider,
                             In.a_2 offlinePrefsProvider) {
        this.userPrefsProvider = userPrefsProvider;
        this.wifiPrefsProvider = wifiPrefsProvider;
        this.directReadingPrefsProvider = directPrefsProvider;
        this.offlineReadingProvider = offlinePrefsProvider;
    }

    public static PrefsStoreFactory create(In.a_2 userPrefsProvider,
                                           In.a_2 wifiPrefsProvider,
                                           In.a_2 directPrefsProvider,
                                           In.a_2 offlinePrefsProvider) {
        return new PrefsStoreFactory(userPrefsProvider, wifiPrefsProvider, directPrefsProvider, offlinePrefsProvider);
    }

    public static PrefsStore createStore(In.a_2 userPrefsProvider,
                                         In.a_2 wifiPrefsProvider,
                                         In.a_2 directPrefsProvider,
                                         In.a_2 offlinePrefsProvider) {
        // Each provider value must be a SharedPreferences; anything else fails this cast with
        // ClassCastException.
        return new PrefsStore((SharedPreferences) userPrefsProvider.get(),
                (SharedPreferences) wifiPrefsProvider.get(),
                (SharedPreferences) directPrefsProvider.get(),
                (SharedPreferences) offlinePrefsProvider.get());
    }

    @Override
    public PrefsStore get() {
        return createStore(userPrefsProvider, wifiPrefsProvider, directReadingPrefsProvider, offlineReadingProvider);
    }
}
