package app.mediabrowser;

import dagger.Lazy;
import dagger.MembersInjector;

public abstract class StateInjector implements MembersInjector {
   public static void injectLazy(MediaBrowserFeed instance, Lazy db) {
      // Direct field write, so audioPresenter must stay visible to this package.
      instance.audioPresenter = db;
   }
}
