/*
 * Holds one static helper that gets a SyncScheduler from AudioModule.provideSyncScheduler using an
 * AnnotationPlaybackController and rejects a null result.
 */
package app.di3;

import app.player3.AnnotationPlaybackController;
import app.player3.SyncScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SyncSchedulerFactory implements Factory<SyncScheduler> {
  public static SyncScheduler provideSyncScheduler(AudioModule instance,
      AnnotationPlaybackController clock) {
    return Preconditions.checkNotNullFromProvides(instance.provideSyncScheduler(clock));
  }
}
