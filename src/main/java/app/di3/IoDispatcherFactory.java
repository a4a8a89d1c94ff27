/*
 * Supplies the CoroutineContext from AppCoreModule.provideIoDispatcher; each get() calls the
 * module again through the static provideIoDispatcher, which throws NullPointerException on a null
 * result.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlin.coroutines.CoroutineContext;

public final class IoDispatcherFactory implements Factory<CoroutineContext> {
  private final AppCoreModule module;

  public IoDispatcherFactory(AppCoreModule module) {
    this.module = module;
  }

  public static IoDispatcherFactory create(AppCoreModule module) {
    return new IoDispatcherFactory(module);
  }

  public static CoroutineContext provideIoDispatcher(AppCoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideIoDispatcher());
  }

  @Override
  public CoroutineContext get() {
    return provideIoDispatcher(module);
  }
}
