/*
 * Builds AudioPrefsBridge objects for Dagger from a DisplaySettings dependency. create wraps a
 * provider, get resolves that provider, and newInstance calls the bridge constructor with the
 * result.
 */
package app.audio.playback;

import app.preferences.DisplaySettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ControllerFactory implements Factory<AudioPrefsBridge> {

  private final Provider<DisplaySettings> dependencyProvider;

  public ControllerFactory(Provider<DisplaySettings> dependencyProvider) {

    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public AudioPrefsBridge get() {
    // The provider is resolved on every call, so each get builds a new bridge instead of reusing
    // one.
    return newInstance(dependencyProvider.get());
  }

  public static ControllerFactory create(Provider<DisplaySettings> dependencyProvider) {

    return new ControllerFactory(dependencyProvider);
  }

  public static AudioPrefsBridge newInstance(DisplaySettings dependencyProvider) {

    return new AudioPrefsBridge(dependencyProvider);
  }
}
