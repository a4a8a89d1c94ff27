/*
 * Holds an AnalyticsModule and the source of IterableInAppAnalytics; each get() fetches one from
 * that source and passes it with the module to the static provideFeatureFlags, which calls
 * bindNavigationListener.
 */
package app.di3;

import analytics.NavigationListener;
import analytics.events.IterableInAppAnalytics;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a NavigationListener that AnalyticsModule.bindNavigationListener binds to an
 * IterableInAppAnalytics instance.
 */
public final class FeatureFlagProviderFactory implements Factory<NavigationListener> {
  private final AnalyticsModule module;

  /**
   * Asked on every get() call; the factory stores no IterableInAppAnalytics itself.
   */
  private final In.a_2<IterableInAppAnalytics> dependencyProvider;

  public FeatureFlagProviderFactory(AnalyticsModule module,
      In.a_2<IterableInAppAnalytics> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static FeatureFlagProviderFactory create(AnalyticsModule module,
      In.a_2<IterableInAppAnalytics> dependencyProvider) {
    return new FeatureFlagProviderFactory(module, dependencyProvider);
  }

  /**
   * Static so callers holding a module and a dependency can get the listener without building a
   * factory.
   */
  public static NavigationListener provideFeatureFlags(AnalyticsModule module,
      IterableInAppAnalytics dependency) {
    // A null from bindNavigationListener throws NullPointerException here rather than at the
    // injection site.
    return Preconditions.checkNotNullFromProvides(module.bindNavigationListener(dependency));
  }

  @Override
  public NavigationListener get() {
    return provideFeatureFlags(module, dependencyProvider.get());
  }
}
