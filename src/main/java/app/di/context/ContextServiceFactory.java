/*
 * Produces the DashDrmLicenseDownloader that OfflineDrmManager takes as its third constructor
 * argument, built from a Context and a PlaybackEventListener. The static newInstance accepts
 * providers rather than values and resolves them itself, so get() only forwards the stored pair.
 */
package app.di.context;

import inject.Provider;

import android.content.Context;

import app.media2.PlaybackEventListener;

import dagger.internal.Factory;

/**
 * Each get() builds a new DashDrmLicenseDownloader from freshly resolved dependencies.
 */
public final class ContextServiceFactory implements Factory<DashDrmLicenseDownloader> {

    private final Provider context;
    private final Provider service;

    public ContextServiceFactory(Provider context, Provider service) {
        this.context = context;
        this.service = service;
    }

    @Override
    public DashDrmLicenseDownloader get() {
        return newInstance(context, service);
    }

    public static ContextServiceFactory create(Provider context, Provider service) {
        return new ContextServiceFactory(context, service);
    }

    public static DashDrmLicenseDownloader newInstance(Provider context, Provider service) {
        // The provider named service must supply a PlaybackEventListener. Both casts run on each
        // call, so a wrongly bound provider fails here.
        return new DashDrmLicenseDownloader((Context) context.get(), (PlaybackEventListener) service.get());
    }

}
