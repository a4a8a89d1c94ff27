/*
 * Dagger factory for HighlightMerger: get() returns what AppModule.provideScreenTracker builds,
 * after checking it is not null.
 */
package app.di3;

import app.util3.HighlightMerger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidedServiceFactory implements Factory<HighlightMerger> {
  private final AppModule module;

  public ProvidedServiceFactory(AppModule module) {
    this.module = module;
  }

  public static ProvidedServiceFactory create(AppModule module) {
    return new ProvidedServiceFactory(module);
  }

  /**
   * The module method called here is provideScreenTracker; its result is typed HighlightMerger,
   * and null throws.
   */
  public static HighlightMerger provideService(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideScreenTracker());
  }

  @Override
  public HighlightMerger get() {
    return provideService(module);
  }
}
