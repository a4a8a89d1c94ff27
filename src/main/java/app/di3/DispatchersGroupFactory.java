/*
 * Supplies a CoroutineScope from CoreModule.provideGlobalScope. The static helper does the null
 * check and get() calls it on every request, so whether the same scope comes back depends on the
 * module.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineScope;

public final class DispatchersGroupFactory implements Factory<CoroutineScope> {
  private final CoreModule module;

  public DispatchersGroupFactory(CoreModule module) {
    this.module = module;
  }

  public static DispatchersGroupFactory create(CoreModule module) {
    return new DispatchersGroupFactory(module);
  }

  public static CoroutineScope provideDispatchers(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGlobalScope());
  }

  @Override
  public CoroutineScope get() {
    return provideDispatchers(module);
  }
}
