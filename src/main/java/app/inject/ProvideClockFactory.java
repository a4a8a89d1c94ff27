package app.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import mp.M_2;

/**
 * Returns whatever provideCoroutineScope gives, typed as M_2. It is called again on each get(),
 * and null is rejected.
 */
public final class ProvideClockFactory implements Factory<M_2> {
  private final ContextModule module;

  public ProvideClockFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public M_2 get() {
    return provideInstance(module);
  }

  public static ProvideClockFactory create(ContextModule module) {
    return new ProvideClockFactory(module);
  }

  public static M_2 provideInstance(ContextModule module) {
    return proxyProvide(module);
  }

  public static M_2 proxyProvide(ContextModule instance) {
    return Preconditions.checkNotNull(instance.provideCoroutineScope(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
