/*
 * Supplies the Context from ContextModule.provideContext, calling it again on every get() and
 * rejecting null with NullPointerException.
 */
package app.inject;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideContextFactory implements Factory<Context> {
  private final ContextModule module;

  public ProvideContextFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static ProvideContextFactory create(ContextModule module) {
    return new ProvideContextFactory(module);
  }

  /**
   * Static entry point with the same result as get(), for callers holding only the module.
   */
  public static Context provideInstance(ContextModule module) {
    return proxyProvide(module);
  }

  public static Context proxyProvide(ContextModule instance) {
    return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
