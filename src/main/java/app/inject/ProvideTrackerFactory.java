/*
 * Static helper returning AppModule.provideMetadataBuilder's MediaMetadataBuilder, throwing
 * NullPointerException when that is null; the abstract class holds no state.
 */
package app.inject;

import app.player.MediaMetadataBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideTrackerFactory implements Factory<MediaMetadataBuilder> {
  public static MediaMetadataBuilder provideProxyInstance(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideMetadataBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
