/*
 * Supplies a PlaybackReducer by calling ContextModule.provideReducer on every get(); nothing is
 * cached, and a null result throws NullPointerException with the message shown.
 */
package app.inject;

import app.media2.PlaybackReducer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideAnalyticsFactory implements Factory<PlaybackReducer> {
  private final ContextModule module;

  public ProvideAnalyticsFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public PlaybackReducer get() {
    return provideInstance(module);
  }

  public static ProvideAnalyticsFactory create(ContextModule module) {
    return new ProvideAnalyticsFactory(module);
  }

  /**
   * Static form of get(), usable without a factory instance; it adds nothing beyond proxyProvide.
   */
  public static PlaybackReducer provideInstance(ContextModule module) {
    return proxyProvide(module);
  }

  public static PlaybackReducer proxyProvide(ContextModule instance) {
    return Preconditions.checkNotNull(instance.provideReducer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
