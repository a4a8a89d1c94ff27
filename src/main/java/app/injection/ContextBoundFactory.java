package app.injection;

import android.content.Context;

import dagger.internal.Factory;

import inject.Provider;

/**
 * Dagger factory that builds a new PowerMonitor on every get(), using the Context the provider
 * currently supplies.
 */
public final class ContextBoundFactory implements Factory {
  private final Provider provider;

  public ContextBoundFactory(Provider provider) {
    this.provider = provider;
  }

  public static ContextBoundFactory create(Provider provider) {
    return new ContextBoundFactory(provider);
  }

  public static PowerMonitor newInstance(Context context) {
    return new PowerMonitor(context);
  }

  @Override
  public PowerMonitor get() {
    return newInstance((Context) provider.get());
  }
}
