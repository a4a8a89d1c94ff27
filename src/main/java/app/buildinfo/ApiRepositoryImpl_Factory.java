/*
 * Builds ApiRepositoryImpl objects for Dagger's Factory contract from three providers. get() pulls
 * a value from each provider and hands them to newInstance, which calls the constructor with the
 * Application, the ApiConfig and the NotificationTransformer in that order. create() is a static
 * way to build the factory.
 */
package app.buildinfo;

import localeconfig.ApiConfig;
import app.inject.InstanceProvider;

import app.mapping.NotificationTransformer;

import android.app.Application;

import com.solvirel.data.api.ApiRepositoryImpl;

import dagger.internal.Factory;

public final class ApiRepositoryImpl_Factory implements Factory<ApiRepositoryImpl> {
  private final InstanceProvider<Application> applicationProvider;

  private final InstanceProvider<ApiConfig> apiClientProvider;

  private final InstanceProvider<NotificationTransformer> sessionManagerProvider;

  public ApiRepositoryImpl_Factory(InstanceProvider<Application> applicationProvider,
      InstanceProvider<ApiConfig> apiClientProvider,
      InstanceProvider<NotificationTransformer> sessionManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.apiClientProvider = apiClientProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public ApiRepositoryImpl get() {
    // Every call asks all three providers again and constructs a new repository, so nothing here
    // caches the result.
    return newInstance(applicationProvider.get(), apiClientProvider.get(), sessionManagerProvider.get());
  }

  public static ApiRepositoryImpl_Factory create(InstanceProvider<Application> applicationProvider,
      InstanceProvider<ApiConfig> apiClientProvider,
      InstanceProvider<NotificationTransformer> sessionManagerProvider) {
    return new ApiRepositoryImpl_Factory(applicationProvider, apiClientProvider, sessionManagerProvider);
  }

  public static ApiRepositoryImpl newInstance(Application application, ApiConfig apiClient,
      NotificationTransformer sessionManager) {
    return new ApiRepositoryImpl(application, apiClient, sessionManager);
  }
}
