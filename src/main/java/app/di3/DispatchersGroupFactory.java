package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DispatchersGroupFactory implements Factory<mp.M_2> {
  private final CoreModule module;

  public DispatchersGroupFactory(CoreModule module) {
    this.module = module;
  }

  public static DispatchersGroupFactory create(CoreModule module) {
    return new DispatchersGroupFactory(module);
  }

  /**
   * Returns the module's provideGlobalScope result unchanged, except that null throws
   * NullPointerException.
   */
  public static mp.M_2 provideDispatchers(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGlobalScope());
  }

  @Override
  public mp.M_2 get() {
    return provideDispatchers(module);
  }
}
