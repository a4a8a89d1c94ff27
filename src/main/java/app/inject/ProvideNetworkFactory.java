/*
 * Builds a CacheStore by passing a PrefsStore from the injected provider to
 * StorageModule.provideNetwork. Both calls repeat on every get(), since the factory holds only the
 * module and the provider.
 */
package app.inject;

import app.prefs.di.CacheStore;
import app.prefs.di.PrefsStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import In.a_2;

public final class ProvideNetworkFactory implements Factory<CacheStore> {
  private final StorageModule module;

  private final a_2<PrefsStore> provider;

  public ProvideNetworkFactory(StorageModule module, a_2<PrefsStore> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public CacheStore get() {
    return provideInstance(module, provider);
  }

  public static ProvideNetworkFactory create(StorageModule module, a_2<PrefsStore> provider) {
    return new ProvideNetworkFactory(module, provider);
  }

  public static CacheStore provideInstance(StorageModule module, a_2<PrefsStore> provider) {
    return proxyProvide(module, provider.get());
  }

  public static CacheStore proxyProvide(StorageModule instance, PrefsStore mainPrefs) {
    // The PrefsStore is the only input the module receives; a null CacheStore in return throws
    // NullPointerException.
    return Preconditions.checkNotNull(instance.provideNetwork(mainPrefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
