/*
 * Dagger factory that builds a CacheCleaner from the Application obtained from its provider. get
 * reads the provider and constructs a new CacheCleaner on every call, so nothing is cached.
 * newCacheCleaner does the same construction from an Application passed in directly.
 */
package com.solvirel.data.download;

import In.a_2;

import android.app.Application;

import dagger.internal.Factory;

public final class DownloadManagerFactory implements Factory<CacheCleaner> {
    private final a_2 applicationProvider;

  public DownloadManagerFactory(a_2 applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CacheCleaner get() {
    return newCacheCleaner((Application) applicationProvider.get());
  }

  public static DownloadManagerFactory create(a_2 applicationProvider) {
    return new DownloadManagerFactory(applicationProvider);
  }

  public static CacheCleaner newCacheCleaner(Application application) {
    return new CacheCleaner(application);
  }
}
