/*
 * Builds a WebAuthLoginHandler for dependency injection: get casts the held provider's result to
 * ApiServiceProvider and hands it to newInstance, which calls the constructor; create only wraps
 * the provider.
 */
package app.webauth;

import dagger.internal.Factory;

import app.config.ApiServiceProvider;

public final class SyncPresenterFactory implements Factory<WebAuthLoginHandler> {
  private final In.a_2 provider;

  public SyncPresenterFactory(In.a_2 provider) {
    this.provider = provider;
  }

  @Override
  public WebAuthLoginHandler get() {
    return newInstance((ApiServiceProvider) provider.get());
  }

  public static SyncPresenterFactory create(In.a_2 provider) {
    return new SyncPresenterFactory(provider);
  }

  public static WebAuthLoginHandler newInstance(ApiServiceProvider apiServiceProvider) {
    return new WebAuthLoginHandler(apiServiceProvider);
  }
}
