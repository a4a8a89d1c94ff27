package app.inject;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.di.CacheStore;
import app.prefs.di.PrefsStore;

/**
 * The player component's storage module: the player's preference files serve as its DRM license
 * store; the app's default and own preference files are handed out as they are.
 */
public class StorageModule {

  public CacheStore provideNetwork(PrefsStore mainPrefs) {
    return mainPrefs;
  }

  /** The app's default preference file. */
  public SharedPreferences provideSharedPreferences(Context context) {
    return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
  }

  /** The app's own preference file, the one PreferencesUtil keeps. */
  public SharedPreferences provideAppPreferences(Context context) {
    return context.getSharedPreferences("solvirel_preferences", Context.MODE_PRIVATE);
  }
}
