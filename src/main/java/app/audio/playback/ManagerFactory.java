/*
 * Builds SleepTimerBridge objects for Dagger from a SleepTimerController2 dependency. create wraps
 * a provider, get resolves it, and newInstance passes the controller to the bridge constructor.
 */
package app.audio.playback;

import com.solvirel.app.audiobooks.armadillo.SleepTimerController2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManagerFactory implements Factory<SleepTimerBridge> {

  private final Provider<SleepTimerController2> dependencyProvider;

  public ManagerFactory(Provider<SleepTimerController2> dependencyProvider) {

    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public SleepTimerBridge get() {
    // There is no caching here: every get resolves the provider again and returns a new bridge.
    return newInstance(dependencyProvider.get());
  }

  public static ManagerFactory create(Provider<SleepTimerController2> dependencyProvider) {

    return new ManagerFactory(dependencyProvider);
  }

  /**
   * Callers that already hold a controller can use this directly and skip the provider.
   */
  public static SleepTimerBridge newInstance(SleepTimerController2 dependencyProvider) {

    return new SleepTimerBridge(dependencyProvider);
  }
}
