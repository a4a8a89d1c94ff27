/*
 * Exposes AnalyticsModule.bindProgressListener as a Factory: the constructor keeps the module and
 * the source of FirebaseEventLogger, and each get() pulls a logger from that source and passes
 * both to the static provideClient.
 */
package app.di3;

import analytics.ProgressListener;
import analytics.events.FirebaseEventLogger;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a ProgressListener that AnalyticsModule.bindProgressListener binds to a
 * FirebaseEventLogger.
 */
public final class ClientProviderFactory implements Factory<ProgressListener> {
  private final AnalyticsModule module;

  /**
   * Asked once per get() call; the factory keeps no logger of its own.
   */
  private final In.a_2<FirebaseEventLogger> dependencyProvider;

  public ClientProviderFactory(AnalyticsModule module,
      In.a_2<FirebaseEventLogger> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ClientProviderFactory create(AnalyticsModule module,
      In.a_2<FirebaseEventLogger> dependencyProvider) {
    return new ClientProviderFactory(module, dependencyProvider);
  }

  /**
   * Static so the value can be had from a module and a logger without building a factory.
   */
  public static ProgressListener provideClient(AnalyticsModule module,
      FirebaseEventLogger dependency) {
    // A null from bindProgressListener throws NullPointerException here rather than later at
    // injection.
    return Preconditions.checkNotNullFromProvides(module.bindProgressListener(dependency));
  }

  @Override
  public ProgressListener get() {
    return provideClient(module, dependencyProvider.get());
  }
}
