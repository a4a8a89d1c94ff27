/*
 * Dagger factory producing a PlaybackRepository: get() asks the Provider for a PlaybackApi and
 * hands it to newInstance, which wraps it in a new repository.
 */
package app.audio3;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PlaybackApiFactory implements Factory<PlaybackRepository> {
  private final Provider api;

  public PlaybackApiFactory(Provider api) {
    this.api = api;
  }

  @Override
  public PlaybackRepository get() {
    // Provider is raw here, so the type is checked by this cast at run time.
    return newInstance((PlaybackApi) api.get());
  }

  public static PlaybackApiFactory create(Provider api) {
    return new PlaybackApiFactory(api);
  }

  public static PlaybackRepository newInstance(PlaybackApi api) {
    return new PlaybackRepository(api);
  }
}
