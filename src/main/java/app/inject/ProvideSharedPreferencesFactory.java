/*
 * Supplies SharedPreferences from StorageModule.provideSharedPreferences, using a Context read
 * from the injected provider on each get(). No instance is cached, so every request repeats the
 * provider lookup and the module call.
 */
package app.inject;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import In.a_2;

public final class ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final StorageModule module;

  private final a_2<Context> provider;

  public ProvideSharedPreferencesFactory(StorageModule module, a_2<Context> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public SharedPreferences get() {
    return provideInstance(module, provider);
  }

  public static ProvideSharedPreferencesFactory create(StorageModule module,
      a_2<Context> provider) {
    return new ProvideSharedPreferencesFactory(module, provider);
  }

  public static SharedPreferences provideInstance(StorageModule module, a_2<Context> provider) {
    return proxyProvide(module, provider.get());
  }

  public static SharedPreferences proxyProvide(StorageModule instance, Context context) {
    // The module's result is returned with no null check, so a null reaches callers unchanged.
    return instance.provideSharedPreferences(context);
  }
}
