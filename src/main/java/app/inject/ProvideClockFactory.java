package app.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

/**
 * Returns whatever provideCoroutineScope gives, typed as CoroutineScope. It is called again on each get(),
 * and null is rejected.
 */
public final class ProvideClockFactory implements Factory<CoroutineScope> {
  private final ContextModule module;

  public ProvideClockFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public CoroutineScope get() {
    return provideInstance(module);
  }

  public static ProvideClockFactory create(ContextModule module) {
    return new ProvideClockFactory(module);
  }

  public static CoroutineScope provideInstance(ContextModule module) {
    return proxyProvide(module);
  }

  public static CoroutineScope proxyProvide(ContextModule instance) {
    return Preconditions.checkNotNull(instance.provideCoroutineScope(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
