/*
 * The constructor keeps an AppCoreModule, and each get() asks it again for the scope through the
 * static provideMainDispatcher, whose null check throws NullPointerException instead of returning
 * null.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineScope;

/**
 * Supplies CoroutineScope from AppCoreModule.provideApplicationScope.
 */
public final class MainDispatcherFactory implements Factory<CoroutineScope> {
  private final AppCoreModule module;

  public MainDispatcherFactory(AppCoreModule module) {
    this.module = module;
  }

  public static MainDispatcherFactory create(AppCoreModule module) {
    return new MainDispatcherFactory(module);
  }

  public static CoroutineScope provideMainDispatcher(AppCoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationScope());
  }

  @Override
  public CoroutineScope get() {
    return provideMainDispatcher(module);
  }
}
