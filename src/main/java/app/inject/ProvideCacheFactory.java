/*
 * Static helper returning AppModule.providePlaybackStateProvider's result, throwing
 * NullPointerException when that is null; the abstract class itself holds no state.
 */
package app.inject;

import app.player.PlaybackStateProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideCacheFactory implements Factory<PlaybackStateProvider> {
  public static PlaybackStateProvider provideProxyInstance(AppModule instance) {
    return Preconditions.checkNotNull(instance.providePlaybackStateProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
