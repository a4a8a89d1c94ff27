/*
 * Builds AudioMediaSourceFactory objects for dependency injection from four providers: the
 * application, a ScreenComponentFactory, an AudioEncryptionStore and a CoroutineContext. create
 * only wraps the providers. Each get() call pulls a fresh value from every provider and hands them
 * to newInstance, so nothing is cached here and every call yields a new object.
 */
package app.media;

import android.app.Application;

import app.audio.AudioEncryptionStore;
import app.ui.binding.ScreenComponentFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

public final class AppViewModelFactory implements Factory<AudioMediaSourceFactory> {
    /**
     * These are raw Provider fields, so each must yield the type that get() casts it to, or get()
     * throws ClassCastException.
     */
    private final Provider applicationProvider;
    private final Provider screenComponentFactoryProvider;
    private final Provider encryptionStoreProvider;
    private final Provider coroutineContextProvider;

    public AppViewModelFactory(Provider applicationProvider, Provider screenComponentFactoryProvider, Provider encryptionStoreProvider, Provider coroutineContextProvider) {
        this.applicationProvider = applicationProvider;
        this.screenComponentFactoryProvider = screenComponentFactoryProvider;
        this.encryptionStoreProvider = encryptionStoreProvider;
        this.coroutineContextProvider = coroutineContextProvider;
    }

    public static AppViewModelFactory create(Provider applicationProvider, Provider screenComponentFactoryProvider, Provider encryptionStoreProvider, Provider coroutineContextProvider) {
        return new AppViewModelFactory(applicationProvider, screenComponentFactoryProvider, encryptionStoreProvider, coroutineContextProvider);
    }

    /**
     * Builds the object directly from ready values without the providers; get() delegates here
     * after fetching its arguments.
     */
    public static AudioMediaSourceFactory newInstance(Application application, ScreenComponentFactory screenComponentFactory, AudioEncryptionStore audioEncryptionStore, CoroutineContext coroutineContext) {
        return new AudioMediaSourceFactory(application, screenComponentFactory, audioEncryptionStore, coroutineContext);
    }

    @Override
    public AudioMediaSourceFactory get() {
        return newInstance((Application) applicationProvider.get(), (ScreenComponentFactory) screenComponentFactoryProvider.get(), (AudioEncryptionStore) encryptionStoreProvider.get(), (CoroutineContext) coroutineContextProvider.get());
    }
}
