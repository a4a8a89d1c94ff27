/*
 * Static helper that turns a MediaBrowserFeed into a ContentItemSource through
 * ServicesModule.provideContentItemSource, throwing if the module returns null; the abstract class
 * holds no state.
 */
package app.di3;

import app.mediabrowser.ContentItemSource;
import app.mediabrowser.MediaBrowserFeed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ContentItemSourceBinding implements Factory<ContentItemSource> {
  @SuppressWarnings("unused")
  public static ContentItemSource provideContentItemSource(ServicesModule instance, MediaBrowserFeed mediaBrowserFeed) {
    return Preconditions.checkNotNullFromProvides(instance.provideContentItemSource(mediaBrowserFeed));
  }
}
