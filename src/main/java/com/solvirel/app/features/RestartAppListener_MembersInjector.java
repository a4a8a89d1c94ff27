/*
 * Dagger-generated injector that sets the appRestartCase field of a RestartAppListener. The
 * constructor and create keep the provider; injectMembers takes one value from it per call and
 * passes it to the static injectRestartApplicationEffectSource. Despite the method's name, the
 * field it writes is appRestartCase, as its InjectedFieldSignature records, and that field must
 * stay reachable from this package.
 */
package com.solvirel.app.features;

import inject.Provider;

import app.dialog.noop.RestartApplicationEffectSource;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class RestartAppListener_MembersInjector implements MembersInjector<RestartAppListener> {
  /**
   * Queried for a value each time injectMembers runs, not when the injector is built.
   */
  private final Provider<RestartApplicationEffectSource> appRestartCaseProvider;

  public RestartAppListener_MembersInjector(
      Provider<RestartApplicationEffectSource> appRestartCaseProvider) {
    this.appRestartCaseProvider = appRestartCaseProvider;
  }

  public static MembersInjector<RestartAppListener> create(
      Provider<RestartApplicationEffectSource> appRestartCaseProvider) {
    return new RestartAppListener_MembersInjector(appRestartCaseProvider);
  }

  @Override
  public void injectMembers(RestartAppListener instance) {
    injectRestartApplicationEffectSource(instance, appRestartCaseProvider.get());
  }

  @InjectedFieldSignature("com.solvirel.app.features.RestartAppListener.appRestartCase")
  public static void injectRestartApplicationEffectSource(RestartAppListener instance,
      RestartApplicationEffectSource appRestartCase) {
    // Writes the field directly with no null check.
    instance.appRestartCase = appRestartCase;
  }
}
