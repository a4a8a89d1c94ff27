/*
 * Supplies the CoroutineContext from AppCoreModule.provideMainDispatcher, reached through a static
 * method named provideDefaultDispatcher; get() calls it each time, and a null result throws
 * NullPointerException.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlin.coroutines.CoroutineContext;

public final class IoDispatcherFactory2 implements Factory<CoroutineContext> {
  private final AppCoreModule module;

  public IoDispatcherFactory2(AppCoreModule module) {
    this.module = module;
  }

  public static IoDispatcherFactory2 create(AppCoreModule module) {
    return new IoDispatcherFactory2(module);
  }

  public static CoroutineContext provideDefaultDispatcher(AppCoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMainDispatcher());
  }

  @Override
  public CoroutineContext get() {
    return provideDefaultDispatcher(module);
  }
}
