/*
 * Holds one static helper that obtains an ImageCache from AudioModule.provideImageCache for a
 * given ImageRequest and rejects a null result.
 */
package app.di3;

import images.ImageCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import imaging.ImageRequest;

public abstract class ImageCacheFactory implements Factory<ImageCache> {
  public static ImageCache provideImageCache(AudioModule instance, ImageRequest imageLoader) {
    return Preconditions.checkNotNullFromProvides(instance.provideImageCache(imageLoader));
  }
}
