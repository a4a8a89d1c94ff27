/*
 * Supplies a TitledItem by handing an AnnotationsSortPreferences to
 * AnalyticsModule2.provideAnalytics, which returns that same object, so the result is the
 * preferences object itself typed as TitledItem. get() fetches the preferences from
 * dependencyProvider and goes through the static provideAnalytics, which throws
 * NullPointerException if the module returns null.
 */
package app.di3;

import annotation.pages.AnnotationsSortPreferences;
import annotation.pages.TitledItem;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsFactory implements Factory<TitledItem> {
  private final AnalyticsModule2 module;

  private final In.a_2<AnnotationsSortPreferences> dependencyProvider;

  public AnalyticsFactory(AnalyticsModule2 module,
      In.a_2<AnnotationsSortPreferences> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static AnalyticsFactory create(AnalyticsModule2 module,
      In.a_2<AnnotationsSortPreferences> dependencyProvider) {
    return new AnalyticsFactory(module, dependencyProvider);
  }

  public static TitledItem provideAnalytics(AnalyticsModule2 instance,
      AnnotationsSortPreferences preferencesStorage) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnalytics(preferencesStorage));
  }

  @Override
  public TitledItem get() {
    return provideAnalytics(module, dependencyProvider.get());
  }
}
