/*
 * Dagger factory for ListenTimeTracker that takes no dependencies: get() calls
 * ServicesModule.provideListenTimeTracker on the held module each time and null-checks the result.
 */
package app.di3;

import app.audio.tracking.ListenTimeTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ListenTimeTrackerFactory implements Factory<ListenTimeTracker> {
  private final ServicesModule module;

  public ListenTimeTrackerFactory(ServicesModule module) {
    this.module = module;
  }

  public static ListenTimeTrackerFactory create(ServicesModule module) {
    return new ListenTimeTrackerFactory(module);
  }

  /**
   * Throws if the module method returns null.
   */
  public static ListenTimeTracker provideListenTimeTracker(ServicesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideListenTimeTracker());
  }

  @Override
  public ListenTimeTracker get() {
    return provideListenTimeTracker(module);
  }
}
