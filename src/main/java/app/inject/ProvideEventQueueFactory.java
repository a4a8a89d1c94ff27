/*
 * Produces a PlayerItem by passing a provider-supplied PlaybackReducer to
 * ContextModule.provideScreenState. Each get() fetches a reducer and calls the module anew; a null
 * PlayerItem throws NullPointerException.
 */
package app.inject;

import app.media2.PlaybackReducer;
import app.media2.PlayerItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import In.a_2;

public final class ProvideEventQueueFactory implements Factory<PlayerItem> {
  private final ContextModule module;

  private final a_2<PlaybackReducer> provider;

  public ProvideEventQueueFactory(ContextModule module, a_2<PlaybackReducer> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public PlayerItem get() {
    return provideInstance(module, provider);
  }

  public static ProvideEventQueueFactory create(ContextModule module,
      a_2<PlaybackReducer> provider) {
    return new ProvideEventQueueFactory(module, provider);
  }

  public static PlayerItem provideInstance(ContextModule module,
      a_2<PlaybackReducer> provider) {
    // provider.get() runs once per call, so the module sees whatever reducer the provider returns
    // at that moment.
    return proxyProvide(module, provider.get());
  }

  public static PlayerItem proxyProvide(ContextModule instance, PlaybackReducer reducer) {
    return Preconditions.checkNotNull(instance.provideScreenState(reducer), "Cannot return null from a non-@Nullable @Provides method");
  }
}
