package app.injection;

import android.content.Context;

import dagger.internal.Factory;

import inject.Provider;

/**
 * Dagger factory that builds a new AppModule2 on every get(), using the Context the provider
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

  public static AppModule2 newInstance(Context context) {
    return new AppModule2(context);
  }

  @Override
  public AppModule2 get() {
    return newInstance((Context) provider.get());
  }
}
