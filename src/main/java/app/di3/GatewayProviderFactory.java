/*
 * Holds an AnalyticsModule and the source of ScranalyticsTracker; each get() takes a tracker from
 * that source and routes it through the static provideGateway to bindEventTracker.
 */
package app.di3;

import analytics.EventTracker;
import analytics.events.ScranalyticsTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies an EventTracker that AnalyticsModule.bindEventTracker binds to a ScranalyticsTracker.
 */
public final class GatewayProviderFactory implements Factory<EventTracker> {
  private final AnalyticsModule module;

  /**
   * Asked once per get() call.
   */
  private final In.a_2<ScranalyticsTracker> dependencyProvider;

  public GatewayProviderFactory(AnalyticsModule module,
      In.a_2<ScranalyticsTracker> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static GatewayProviderFactory create(AnalyticsModule module,
      In.a_2<ScranalyticsTracker> dependencyProvider) {
    return new GatewayProviderFactory(module, dependencyProvider);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if bindEventTracker returns null, so an
   * EventTracker from here is never null.
   */
  public static EventTracker provideGateway(AnalyticsModule module,
      ScranalyticsTracker dependency) {
    return Preconditions.checkNotNullFromProvides(module.bindEventTracker(dependency));
  }

  @Override
  public EventTracker get() {
    return provideGateway(module, dependencyProvider.get());
  }
}
