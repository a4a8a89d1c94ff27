package com.solvirel.app.features;

import inject.Provider;

import restart.AppRestartCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class RestartAppListener_MembersInjector implements MembersInjector<RestartAppListener> {
  private final Provider<AppRestartCase> appRestartCaseProvider;

  public RestartAppListener_MembersInjector(
      Provider<AppRestartCase> appRestartCaseProvider) {
    this.appRestartCaseProvider = appRestartCaseProvider;
  }

  public static MembersInjector<RestartAppListener> create(
      Provider<AppRestartCase> appRestartCaseProvider) {
    return new RestartAppListener_MembersInjector(appRestartCaseProvider);
  }

  @Override
  public void injectMembers(RestartAppListener instance) {
    // The provider is queried on every call, so reuse is decided by the provider's scope.
    injectAppRestartCase(instance, appRestartCaseProvider.get());
  }

  @InjectedFieldSignature("com.solvirel.app.features.RestartAppListener.appRestartCase")
  public static void injectAppRestartCase(RestartAppListener instance,
      AppRestartCase appRestartCase) {
    // This is a direct field write, so appRestartCase must not be private.
    instance.appRestartCase = appRestartCase;
  }
}
