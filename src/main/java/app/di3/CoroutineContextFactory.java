/*
 * Supplies a CoroutineContext taken from CoreModule.provideUnconfinedDispatcher. get() and the
 * static helper both route to that one module call, and a null result throws NullPointerException
 * instead of reaching the injected code.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.coroutines.CoroutineContext;

public final class CoroutineContextFactory implements Factory<CoroutineContext> {
  private final CoreModule module;

  public CoroutineContextFactory(CoreModule module) {
    this.module = module;
  }

  public static CoroutineContextFactory create(CoreModule module) {
    return new CoroutineContextFactory(module);
  }

  public static CoroutineContext provideCoroutineContext(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUnconfinedDispatcher());
  }

  @Override
  public CoroutineContext get() {
    return provideCoroutineContext(module);
  }
}
