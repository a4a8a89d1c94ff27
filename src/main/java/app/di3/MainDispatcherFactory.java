package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies mp.M_2 from AppCoreModule.provideApplicationScope.
 */
public final class MainDispatcherFactory implements Factory<mp.M_2> {
  private final AppCoreModule module;

  public MainDispatcherFactory(AppCoreModule module) {
    this.module = module;
  }

  public static MainDispatcherFactory create(AppCoreModule module) {
    return new MainDispatcherFactory(module);
  }

  public static mp.M_2 provideMainDispatcher(AppCoreModule instance) {
    // Throws NullPointerException if provideApplicationScope returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationScope());
  }

  @Override
  public mp.M_2 get() {
    return provideMainDispatcher(module);
  }
}
