/*
 * Supplies SettingsStore. get() casts the value from requestProvider to JumpBackInPreferences, and
 * the static helper hands it to KdProvidersModule.provideConfig, throwing NullPointerException on
 * null.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.di2.JumpBackInPreferences;
import app.di2.SettingsStore;

public final class ReaderSessionFactory implements Factory<SettingsStore> {
  private final KdProvidersModule module;

  private final In.a_2 requestProvider;

  public ReaderSessionFactory(KdProvidersModule module,
      In.a_2 requestProvider) {
    this.module = module;
    this.requestProvider = requestProvider;
  }

  public static ReaderSessionFactory create(KdProvidersModule module,
      In.a_2 requestProvider) {
    return new ReaderSessionFactory(module, requestProvider);
  }

  public static SettingsStore provideReaderSession(KdProvidersModule instance,
      JumpBackInPreferences request) {
    return Preconditions.checkNotNullFromProvides(instance.provideConfig(request));
  }

  @Override
  public SettingsStore get() {
    // A value of another type fails here with ClassCastException. Nothing is cached, so each get()
    // calls provideConfig again.
    return provideReaderSession(module, (JumpBackInPreferences) requestProvider.get());
  }
}
