/*
 * Supplies a DrmManager straight from PlaybackModule.provideDrmManager, with no inputs and a null
 * check on every call.
 */
package app.di3;

import drm2.DrmManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideDrmManagerFactory implements Factory<DrmManager> {
  private final PlaybackModule module;

  public ProvideDrmManagerFactory(PlaybackModule module) {
    this.module = module;
  }

  public static ProvideDrmManagerFactory create(PlaybackModule module) {
    return new ProvideDrmManagerFactory(module);
  }

  /**
   * A null from the module becomes a NullPointerException here, not later when the DrmManager is
   * used.
   */
  public static DrmManager provideDrmManager(PlaybackModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDrmManager());
  }

  @Override
  public DrmManager get() {
    return provideDrmManager(module);
  }
}
