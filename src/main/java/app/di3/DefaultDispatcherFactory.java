/*
 * Supplies the CoroutineContext returned by AppCoreModule.provideDefaultDispatcher; get() calls it
 * again on every call through the static method, and a null result throws NullPointerException.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlin.coroutines.CoroutineContext;

public final class DefaultDispatcherFactory implements Factory<CoroutineContext> {
  private final AppCoreModule module;

  public DefaultDispatcherFactory(AppCoreModule module) {
    this.module = module;
  }

  public static DefaultDispatcherFactory create(AppCoreModule module) {
    return new DefaultDispatcherFactory(module);
  }

  public static CoroutineContext provideDefaultDispatcher(AppCoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultDispatcher());
  }

  @Override
  public CoroutineContext get() {
    return provideDefaultDispatcher(module);
  }
}
