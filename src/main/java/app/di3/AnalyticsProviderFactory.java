/*
 * Supplies FirebaseAnalytics from AnalyticsModule.provideFirebaseAnalytics, given the Application.
 * get() fetches the Application from applicationProvider on each call and passes it through the
 * static provideFirebaseAnalytics, whose null check throws NullPointerException rather than
 * returning null.
 */
package app.di3;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsProviderFactory implements Factory<FirebaseAnalytics> {
  private final AnalyticsModule module;

  private final In.a_2<Application> applicationProvider;

  public AnalyticsProviderFactory(AnalyticsModule module, In.a_2<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static AnalyticsProviderFactory create(AnalyticsModule module,
      In.a_2<Application> applicationProvider) {
    return new AnalyticsProviderFactory(module, applicationProvider);
  }

  /**
   * Static so a caller holding the module and the Application can get the value without a factory
   * instance.
   */
  public static FirebaseAnalytics provideFirebaseAnalytics(AnalyticsModule instance,
      Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseAnalytics(application));
  }

  @Override
  public FirebaseAnalytics get() {
    return provideFirebaseAnalytics(module, applicationProvider.get());
  }
}
