package app.di3;

import app.media2.MediaBrowserController;
import app.mediabrowser.MediaBrowseListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MediaBrowserCallbackBinding implements Factory<MediaBrowserController.Callback> {
  /**
   * Passes the browse listener to the module. A null callback throws NullPointerException.
   */
  @SuppressWarnings("unused")
  public static MediaBrowserController.Callback provideMediaBrowserCallback(ServicesModule instance,
      MediaBrowseListener mediaBrowseListener) {
    return Preconditions.checkNotNullFromProvides(instance.provideMediaBrowserCallback(mediaBrowseListener));
  }
}
