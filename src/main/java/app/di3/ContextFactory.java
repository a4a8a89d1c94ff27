/*
 * Supplies the Context returned by CoreModule.provideAppContext, checking it for null through the
 * static helper on each get(); it needs no inputs beyond the stored CoreModule.
 */
package app.di3;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
  private final CoreModule module;

  public ContextFactory(CoreModule module) {
    this.module = module;
  }

  public static ContextFactory create(CoreModule module) {
    return new ContextFactory(module);
  }

  public static Context provideContext(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppContext());
  }

  @Override
  public Context get() {
    return provideContext(module);
  }
}
