/*
 * Static factory that returns a new MediaBrowserFeed on every create() call.
 */
package app.mediabrowser;

import dagger.internal.Factory;

public abstract class StateFactory implements Factory {
   public static MediaBrowserFeed create() {
      return new MediaBrowserFeed();
   }
}
