/*
 * Dagger Factory that builds a BuildConfigInfoProvider from the ApiServiceProvider its one
 * provider supplies. get() asks the provider on each call and passes the value to newInstance.
 */
package app.buildinfo;

import app.config.ApiServiceProvider;
import app.inject.InstanceProvider;

import dagger.internal.Factory;

public final class ApiServiceImpl_Factory implements Factory<BuildConfigInfoProvider> {
  private final InstanceProvider<ApiServiceProvider> apiServiceProvider;

  public ApiServiceImpl_Factory(InstanceProvider<ApiServiceProvider> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public BuildConfigInfoProvider get() {
    // A new BuildConfigInfoProvider is created on every call.
    return newInstance(apiServiceProvider.get());
  }

  public static ApiServiceImpl_Factory create(InstanceProvider<ApiServiceProvider> apiServiceProvider) {
    return new ApiServiceImpl_Factory(apiServiceProvider);
  }

  public static BuildConfigInfoProvider newInstance(ApiServiceProvider apiService) {
    return new BuildConfigInfoProvider(apiService);
  }
}
