/*
 * Provides static setters that assign each injected dependency of ActivityLifecycleMonitor
 * directly to the matching package-visible field, one method per field, in the shape Dagger's
 * MembersInjector uses. The class is abstract and declares only these static methods, so callers
 * use it through them and never create an instance.
 */
package com.solvirel.app;

import audioplayer.CrashReporter;
import app.checkout.Fetcher;
import app.discovery.events.NavigationHandler;
import app.util2.SetupStep;
import app.data.AnalyticsTracker;

import android.app.Application;

import dagger.MembersInjector;

public abstract class ActivityLifecycleMonitor_MembersInjector implements MembersInjector<ActivityLifecycleMonitor> {
  public static void injectScreenTracker(ActivityLifecycleMonitor instance, AnalyticsTracker screenTracker) {
    instance.screenTracker = screenTracker;
  }

  /**
   * The monitor's constructor reads this field straight after injection to open its
   * SharedPreferences, so it has to be set by then.
   */
  public static void injectApplication(ActivityLifecycleMonitor instance, Application application) {
    instance.application = application;
  }

  public static void injectDataManager(ActivityLifecycleMonitor instance, Fetcher dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectRedirectHelper(ActivityLifecycleMonitor instance,
      NavigationHandler redirectHelper) {
    instance.redirectHelper = redirectHelper;
  }

  public static void injectResumeTracker(ActivityLifecycleMonitor instance,
      CrashReporter resumeTracker) {
    instance.resumeTracker = resumeTracker;
  }

  public static void injectNavigationManager(ActivityLifecycleMonitor instance,
      SetupStep navigationManager) {
    instance.navigationManager = navigationManager;
  }
}
