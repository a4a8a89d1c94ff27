/*
 * Supplies Scranalytics from AnalyticsModule.provideScranalytics, which takes no arguments; each
 * get() calls it again through the static method, and a null result throws NullPointerException.
 */
package app.di3;

import com.solvirel.app.scranalytics.Scranalytics;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScranalyticsFactory implements Factory<Scranalytics> {
  private final AnalyticsModule module;

  public ScranalyticsFactory(AnalyticsModule module) {
    this.module = module;
  }

  public static ScranalyticsFactory create(AnalyticsModule module) {
    return new ScranalyticsFactory(module);
  }

  public static Scranalytics provideScranalytics(AnalyticsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideScranalytics());
  }

  @Override
  public Scranalytics get() {
    return provideScranalytics(module);
  }
}
