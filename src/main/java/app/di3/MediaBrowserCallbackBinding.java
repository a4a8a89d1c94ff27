/*
 * Static helper that builds a MediaBrowserController.MediaTreeProvider from a MediaBrowseListener
 * through ServicesModule.provideMediaTreeProvider, throwing if the module returns null.
 */
package app.di3;

import app.media2.MediaBrowserController;
import app.mediabrowser.MediaBrowseListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MediaBrowserCallbackBinding
    implements Factory<MediaBrowserController.MediaTreeProvider> {
  @SuppressWarnings("unused")
  public static MediaBrowserController.MediaTreeProvider provideMediaBrowserCallback(
      ServicesModule instance, MediaBrowseListener mediaBrowseListener) {
    return Preconditions.checkNotNullFromProvides(instance.provideMediaTreeProvider(mediaBrowseListener));
  }
}
