/*
 * Supplies the analytics objects: a FirebaseAnalytics looked up from the Application, a new
 * Scranalytics, and three bindings that hand back a concrete logger or tracker typed as the
 * listener or tracker interface it implements.
 */
package app.di3;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.EventTracker;
import analytics.NavigationListener;
import analytics.ProgressListener;
import analytics.events.FirebaseEventLogger;
import analytics.events.IterableInAppAnalytics;
import analytics.events.ScranalyticsTracker;

import com.solvirel.app.scranalytics.Scranalytics;

public class AnalyticsModule {

  /**
   * getInstance returns the shared per-process FirebaseAnalytics, so repeated calls give back the
   * same object.
   */
  public FirebaseAnalytics provideFirebaseAnalytics(Application application) {
    return FirebaseAnalytics.getInstance(application);
  }

  public ProgressListener bindProgressListener(FirebaseEventLogger firebaseEventLogger) {
    return firebaseEventLogger;
  }

  public EventTracker bindEventTracker(ScranalyticsTracker scranalyticsTracker) {
    return scranalyticsTracker;
  }

  public NavigationListener bindNavigationListener(IterableInAppAnalytics iterableInAppAnalytics) {
    return iterableInAppAnalytics;
  }

  /**
   * Builds a new Scranalytics on every call.
   */
  public Scranalytics provideScranalytics() {
    return new Scranalytics();
  }

}
