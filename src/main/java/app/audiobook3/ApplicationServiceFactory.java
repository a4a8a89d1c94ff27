/*
 * Builds an AudiobookPlayableSource from an Application and an ItemCallbacks. The constructor and
 * create() only store the two providers. Each get() resolves both providers and passes them to
 * newInstance, so every call yields a new source.
 */
package app.audiobook3;

import inject.Provider;

import android.app.Application;

import app.data.sources.ItemCallbacks;

import dagger.internal.Factory;

public final class ApplicationServiceFactory implements Factory<AudiobookPlayableSource> {

    private final Provider application;
    private final Provider service;

    public ApplicationServiceFactory(Provider application, Provider service) {
        this.application = application;
        this.service = service;
    }

    @Override
    public AudiobookPlayableSource get() {
        // The providers are untyped, so a provider bound to the wrong type compiles but throws
        // ClassCastException here on the first get().
        return newInstance((Application) application.get(), (ItemCallbacks) service.get());
    }

    public static ApplicationServiceFactory create(Provider application, Provider service) {
        return new ApplicationServiceFactory(application, service);
    }

    public static AudiobookPlayableSource newInstance(Application application, ItemCallbacks service) {
        return new AudiobookPlayableSource(application, service);
    }

}
