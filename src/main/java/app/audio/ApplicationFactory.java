/*
 * Supplies AudioEncryptionStore objects for Dagger: get() takes the Application from its one
 * provider, casts it, and passes it to newInstance, which builds a new store on every call.
 */
package app.audio;

import android.app.Application;

import dagger.internal.Factory;

public final class ApplicationFactory implements Factory<AudioEncryptionStore> {
    private final In.a_2 applicationProvider;

    public ApplicationFactory(In.a_2 provider) {
        this.applicationProvider = provider;
    }

    public static ApplicationFactory create(In.a_2 provider) {
        return new ApplicationFactory(provider);
    }

    public static AudioEncryptionStore newInstance(Application application) {
        return new AudioEncryptionStore(application);
    }

    @Override
    public AudioEncryptionStore get() {
        return newInstance((Application) this.applicationProvider.get());
    }
}
