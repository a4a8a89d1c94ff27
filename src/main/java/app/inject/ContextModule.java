package app.inject;

import android.content.Context;

import app.media2.MediaBrowserControllerFactory;
import app.media2.PlaybackReducer;
import app.media2.PlayerItem;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.GlobalScope;

/**
 * The player component's module for the application Context it is built with, the playback
 * reducer, the state store that reduces through it and the scope its work runs in.
 */
public class ContextModule {
  private final Context context;

  public ContextModule(Context context) {
    this.context = context;
  }

  public Context provideContext() {
    return context;
  }

  public PlaybackReducer provideReducer() {
    return PlaybackReducer.INSTANCE;
  }

  /** The player's state store, the one its engine feeds; it reduces each action through the PlaybackReducer object. */
  public PlayerItem provideScreenState(PlaybackReducer reducer) {
    return MediaBrowserControllerFactory.stateStore;
  }

  public CoroutineScope provideCoroutineScope() {
    return GlobalScope.INSTANCE;
  }
}
