/*
 * Static factory that returns a new MediaBrowseListener on every create() call.
 */
package app.mediabrowser;

import dagger.internal.Factory;

public abstract class MapBuilderFactory implements Factory {
   public static MediaBrowseListener create() {
      return new MediaBrowseListener();
   }
}
