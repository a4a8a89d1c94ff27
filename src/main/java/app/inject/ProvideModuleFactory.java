/*
 * Static helper returning AppModule.provideComponentProvider's result, or throwing
 * NullPointerException when the module returns null.
 */
package app.inject;

import app.player.ComponentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideModuleFactory implements Factory<ComponentProvider> {
  public static ComponentProvider provideProxyInstance(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideComponentProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
