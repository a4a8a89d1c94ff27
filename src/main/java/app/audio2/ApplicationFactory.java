/*
 * Dagger factory that builds an AudioPlayer. get() reads the provider's value, casts it to
 * Application and hands it to provideApplication, which constructs a fresh player on every call,
 * so nothing is cached here.
 */
package app.audio2;

import In.a_2;

import android.app.Application;

import dagger.internal.Factory;

public final class ApplicationFactory implements Factory {
    private final a_2 applicationProvider;

    public ApplicationFactory(a_2 applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override public AudioPlayer get() {
        return provideApplication((Application) applicationProvider.get());
    }

    public static ApplicationFactory create(a_2 applicationProvider) {
        return new ApplicationFactory(applicationProvider);
    }

    public static AudioPlayer provideApplication(Application application) {
        return new AudioPlayer(application);
    }
}
