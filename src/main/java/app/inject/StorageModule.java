package app.inject;

import app.prefs.di.CacheStore;
import app.prefs.di.PrefsStore;

/**
 * The player component's storage module: the player's preference files serve as its DRM license
 * store.
 */
public class StorageModule {

  public CacheStore provideNetwork(PrefsStore mainPrefs) {
    return mainPrefs;
  }
}
