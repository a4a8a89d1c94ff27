/*
 * Supplies SharedPreferences from StorageModule.provideAppPreferences, fetching a Context from the
 * injected provider on each get(). Nothing is cached here, so each request repeats both the
 * provider lookup and the module call.
 */
package app.inject;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import In.a_2;

public final class ProvideAppPreferencesFactory implements Factory<SharedPreferences> {
  private final StorageModule module;

  private final a_2<Context> provider;

  public ProvideAppPreferencesFactory(StorageModule module, a_2<Context> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public SharedPreferences get() {
    return provideInstance(module, provider);
  }

  public static ProvideAppPreferencesFactory create(StorageModule module, a_2<Context> provider) {
    return new ProvideAppPreferencesFactory(module, provider);
  }

  public static SharedPreferences provideInstance(StorageModule module, a_2<Context> provider) {
    // The provider is queried here, once per call, before the module method runs.
    return proxyProvide(module, provider.get());
  }

  public static SharedPreferences proxyProvide(StorageModule instance, Context context) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAppPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
