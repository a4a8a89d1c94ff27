/*
 * Dagger factory that builds an ExperimentsImpl from the Application given by its single provider.
 * get casts the provider's value and delegates to createInstance, which constructs a new instance
 * on every call.
 */
package app.provider;

import android.app.Application;

import In.a_2;

import dagger.internal.Factory;

public final class ApplicationFactory implements Factory<ExperimentsImpl> {
  private final a_2 applicationProvider;

  public ApplicationFactory(a_2 applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ExperimentsImpl get() {
    return createInstance((Application) applicationProvider.get());
  }

  public static ApplicationFactory create(a_2 applicationProvider) {
    return new ApplicationFactory(applicationProvider);
  }

  public static ExperimentsImpl createInstance(Application application) {
    return new ExperimentsImpl(application);
  }
}
