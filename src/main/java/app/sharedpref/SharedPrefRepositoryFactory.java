/*
 * Dagger factory that creates a fresh SharedPrefDataRepositoryImpl on every get(), casting its
 * single provider's value to DisplaySettings. newInstance does the same from a DisplaySettings
 * already at hand, and a provider value of another type throws ClassCastException.
 */
package app.sharedpref;

import app.preferences.DisplaySettings;

import com.solvirel.data.sharedPref.impl.SharedPrefDataRepositoryImpl;

import dagger.internal.Factory;

public final class SharedPrefRepositoryFactory implements Factory<SharedPrefDataRepositoryImpl> {
    private final In.a_2 dataSourceProvider;

    public SharedPrefRepositoryFactory(In.a_2 provider) {
        this.dataSourceProvider = provider;
    }

    public static SharedPrefRepositoryFactory create(In.a_2 provider) {
        return new SharedPrefRepositoryFactory(provider);
    }

    public static SharedPrefDataRepositoryImpl newInstance(DisplaySettings displaySettings) {
        return new SharedPrefDataRepositoryImpl(displaySettings);
    }

    @Override
    public SharedPrefDataRepositoryImpl get() {
        return newInstance((DisplaySettings) this.dataSourceProvider.get());
    }
}
