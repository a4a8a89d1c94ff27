/*
 * Static helper that exposes a MediaItemFactory built from a MediaItemFactory2 by
 * ServicesModule.provideMediaItemFactory; a null result from the module throws.
 */
package app.di3;

import app.mediabrowser.MediaItemFactory;
import app.mediabrowser.MediaItemFactory2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MediaItemFactoryBinding implements Factory<MediaItemFactory> {
  @SuppressWarnings("unused")
  public static MediaItemFactory provideMediaItemFactory(ServicesModule instance,
      MediaItemFactory2 mediaItemFactory2) {
    return Preconditions.checkNotNullFromProvides(instance.provideMediaItemFactory(mediaItemFactory2));
  }
}
