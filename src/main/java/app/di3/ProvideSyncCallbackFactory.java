/*
 * Exposes a DatabaseRunner as a SyncCallback. get() fetches the runner from its a_2,
 * BindingModule.bindSyncCallback returns that same object, and the result is then checked for
 * null.
 */
package app.di3;

import app.audiobook.DatabaseRunner;
import app.audiobook.SyncCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import In.a_2;

public final class ProvideSyncCallbackFactory implements Factory<SyncCallback> {
  private final BindingModule module;

  /**
   * Looked up on each get() and never cached.
   */
  private final a_2<DatabaseRunner> dependencyProvider;

  public ProvideSyncCallbackFactory(BindingModule module,
      a_2<DatabaseRunner> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideSyncCallbackFactory create(BindingModule module,
      a_2<DatabaseRunner> dependencyProvider) {
    return new ProvideSyncCallbackFactory(module, dependencyProvider);
  }

  /**
   * Since the bind returns its argument, a NullPointerException here means the a_2 produced null.
   */
  public static SyncCallback provideSyncCallback(BindingModule instance,
      DatabaseRunner dependency) {
    return Preconditions.checkNotNullFromProvides(instance.bindSyncCallback(dependency));
  }

  @Override
  public SyncCallback get() {
    return provideSyncCallback(module, dependencyProvider.get());
  }
}
