/*
 * Supplies a RequestFactory with no dependencies: each get() calls
 * AppProvidersModule.provideApiClient, which constructs a new RequestFactory every time, so
 * repeated get() calls yield distinct objects.
 */
package app.di3;

import com.solvirel.api.RequestFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiClientFactory implements Factory<RequestFactory> {
  private final AppProvidersModule module;

  public ApiClientFactory(AppProvidersModule module) {
    this.module = module;
  }

  public static ApiClientFactory create(AppProvidersModule module) {
    return new ApiClientFactory(module);
  }

  public static RequestFactory provideApiClient(AppProvidersModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideApiClient());
  }

  @Override
  public RequestFactory get() {
    return provideApiClient(module);
  }
}
