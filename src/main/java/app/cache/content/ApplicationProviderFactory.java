/*
 * Dagger factory that turns a provider of the Application into WebCacheInterceptor instances,
 * either through get() or, for callers already holding an Application, through the static
 * provideContentCache.
 */
package app.cache.content;

import android.app.Application;

import dagger.internal.Factory;

import app.injection.Provider;

/**
 * Dagger factory. Each get() builds a new WebCacheInterceptor from the current Application; nothing is
 * cached.
 */
public final class ApplicationProviderFactory implements Factory<WebCacheInterceptor> {
  private final Provider<Application> applicationProvider;

  public ApplicationProviderFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static ApplicationProviderFactory create(Provider<Application> applicationProvider) {
    return new ApplicationProviderFactory(applicationProvider);
  }

  /**
   * Static entry that skips the provider; get() delegates here so both paths build the interceptor
   * the same way.
   */
  public static WebCacheInterceptor provideContentCache(Application application) {
    return new WebCacheInterceptor(application);
  }

  @Override
  public WebCacheInterceptor get() {
    return provideContentCache(applicationProvider.get());
  }
}
