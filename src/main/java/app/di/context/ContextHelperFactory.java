/*
 * Builds an OfflineDrmManager from a Context, a CacheStore and a DashDrmLicenseDownloader. Here
 * newInstance takes the providers themselves rather than resolved values and resolves all three
 * internally. A direct static call to it therefore also pulls fresh values from each provider.
 */
package app.di.context;

import inject.Provider;

import android.content.Context;

import app.prefs.di.CacheStore;

import dagger.internal.Factory;

public final class ContextHelperFactory implements Factory<OfflineDrmManager> {

    private final Provider context;
    private final Provider helper;
    private final Provider mapper;

    public ContextHelperFactory(Provider context, Provider helper, Provider mapper) {
        this.context = context;
        this.helper = helper;
        this.mapper = mapper;
    }

    @Override
    public OfflineDrmManager get() {
        // get() forwards the stored providers unresolved. Resolution and the casts happen inside
        // newInstance, so a mismatched binding fails there rather than here.
        return newInstance(context, helper, mapper);
    }

    public static ContextHelperFactory create(Provider context, Provider helper, Provider mapper) {
        return new ContextHelperFactory(context, helper, mapper);
    }

    public static OfflineDrmManager newInstance(Provider context, Provider helper, Provider mapper) {
        // The argument order is Context, CacheStore, DashDrmLicenseDownloader. The provider named mapper
        // supplies the DashDrmLicenseDownloader.
        return new OfflineDrmManager((Context) context.get(), (CacheStore) helper.get(), (DashDrmLicenseDownloader) mapper.get());
    }

}
