/*
 * Builds a new PlaybackSpeedViewModel on each get() call from three stored In.a_2 values. Each
 * value is read through its get() and cast to the matching constructor parameter type. The static
 * create and newPlaybackSpeedViewModel methods let callers build the factory or the view model
 * without an existing instance.
 */
package app.audioplayer;

import app.discovery.events.NavigationHandler;
import app.viewer.events.PreferenceStore;
import app.viewer.events.PlaybackSpeed;
import dagger.internal.Factory;

public final class ControllerFactory implements Factory<PlaybackSpeedViewModel> {
  private final In.a_2 userRepository;

  private final In.a_2 preferenceStore;

  private final In.a_2 navigationHandler;

  public ControllerFactory(In.a_2 provider, In.a_2 provider2,
      In.a_2 provider3) {
    this.userRepository = provider;
    this.preferenceStore = provider2;
    this.navigationHandler = provider3;
  }

  public static ControllerFactory create(In.a_2 provider, In.a_2 provider2,
      In.a_2 provider3) {
    return new ControllerFactory(provider, provider2, provider3);
  }

  public static PlaybackSpeedViewModel newPlaybackSpeedViewModel(PlaybackSpeed userRepository,
      PreferenceStore preferenceStore, NavigationHandler navigationHandler) {
    return new PlaybackSpeedViewModel(userRepository, preferenceStore, navigationHandler);
  }

  @Override
  public PlaybackSpeedViewModel get() {
    // The value read from the userRepository field is cast to PlaybackSpeed. A value of another
    // type fails here with a ClassCastException, not when the factory is constructed.
    return newPlaybackSpeedViewModel((PlaybackSpeed) this.userRepository.get(), (PreferenceStore) this.preferenceStore.get(), (NavigationHandler) this.navigationHandler.get());
  }
}
