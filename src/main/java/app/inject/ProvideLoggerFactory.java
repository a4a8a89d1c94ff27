/*
 * Supplies a PlayerFactory from AppModule.providePlayerFactory, which takes no arguments; every
 * get() calls the module again, and a null result throws NullPointerException.
 */
package app.inject;

import app.player.PlayerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideLoggerFactory implements Factory<PlayerFactory> {
  private final AppModule module;

  public ProvideLoggerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PlayerFactory get() {
    return provideInstance(module);
  }

  public static ProvideLoggerFactory create(AppModule module) {
    return new ProvideLoggerFactory(module);
  }

  /**
   * Same result as get(), but reachable without constructing the factory.
   */
  public static PlayerFactory provideInstance(AppModule module) {
    return proxyProvide(module);
  }

  public static PlayerFactory proxyProvide(AppModule instance) {
    return Preconditions.checkNotNull(instance.providePlayerFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
