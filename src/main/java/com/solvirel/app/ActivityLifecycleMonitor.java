/*
 * Keeps the app's own record of which activities exist and which are resumed, using the
 * Application.ActivityLifecycleCallbacks built by createLifecycleCallbacks, and answers
 * top-activity and current-activity queries from those lists. Creating an activity appends it to
 * createdActivities and records, keyed by its hashCode, whether it was given a saved-state Bundle.
 * Resuming adds it to resumedActivities, pausing removes it, and destroying drops both its created
 * entry and its saved-state flag. Each resume also consumes a pending redirect flag stored in
 * private SharedPreferences and pushes getCurrentActivity to navigationManager. One shared
 * instance is created lazily, and its constructor must finish injection before it opens the prefs
 * through application.
 */
package com.solvirel.app;

import audioplayer.CrashReporter;
import app.checkout.Fetcher;
import app.injection2.Log;
import app.injection2.NavigateSimpleDestination;
import app.discovery.events.NavigationHandler;
import app.extensions.ActivityExtKt;
import app.di3.ServiceLocator;
import app.util2.SetupStep;
import app.data.AnalyticsTracker;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.auth0.android.provider.AuthenticationActivity;
import com.solvirel.app.account.EmailVerificationDeeplinkInterceptorActivity;
import com.solvirel.app.notifications.SolvirelNotificationChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ActivityLifecycleMonitor {

    @Inject Application application;
    @Inject AnalyticsTracker screenTracker;
    @Inject CrashReporter resumeTracker;
    @Inject Fetcher dataManager;
    @Inject SetupStep navigationManager;
    @Inject NavigationHandler redirectHelper;

    /**
     * Resumed activities in stack order, with the last element topmost. onActivityResumed may
     * insert an activity below a translucent restored one instead of appending it, so the last
     * element is not always the most recently resumed activity.
     */
    private List resumedActivities = new ArrayList();
    /**
     * Activities created but not yet destroyed, in creation order; getTopActivity reads the last
     * element and getActivities exposes a read-only view.
     */
    private List createdActivities = new ArrayList();
    /**
     * Maps an activity's hashCode, boxed as an Integer, to whether onActivityCreated received a
     * non-null savedInstanceState; the entry is removed when that activity is destroyed.
     */
    private Map savedStateByActivity = new HashMap<>();
    private SharedPreferences prefs;

    private static ActivityLifecycleMonitor instance;

    /**
     * Creates the shared monitor on the first call and returns that same object on every later
     * call.
     */
    public static ActivityLifecycleMonitor getInstance() {
        if (instance == null) {
            instance = new ActivityLifecycleMonitor();
        }

        return instance;
    }

    /**
     * Injection has to come first because the next line reads the injected application field to
     * open the private prefs file.
     */
    protected ActivityLifecycleMonitor() {
        ServiceLocator.get().injectActivityLifecycleMonitor(this);
        prefs = application.getSharedPreferences("email_verification_redirect_prefs_file", Application.MODE_PRIVATE);
    }

    //region Lifecycle Monitoring

    public Application.ActivityLifecycleCallbacks createLifecycleCallbacks() {
        return new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {
                screenTracker.setSessionId(activity.toString());
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // MainMenuActivity skips the debug log and the setUserId call, but every started
                // activity, MainMenuActivity included, still gets a trackScreen hit with its
                // simple class name.
                if (!(activity instanceof MainMenuActivity)) {
                    Log.debugWithTag("ActivityLifecycleMonitor", "sending screen hit tracking for the activity" + activity);
                    screenTracker.setUserId(activity.getClass().getSimpleName());
                }
                screenTracker.trackScreen(activity.getClass().getSimpleName());
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityResumed(Activity activity) {

                SolvirelApp.getInstance().logLaunchConfiguration();

                resumeTracker.reportPreviousCrash();

                // Only the presence of the key marks a pending redirect; its stored value is never
                // read here.
                boolean showDeeplinkEmailPref = prefs.contains("prefs_key_redirect_activity_monitor");

                // Skip the pending redirect in EmailVerificationDeeplinkInterceptorActivity and AuthenticationActivity.
                if (!(activity instanceof EmailVerificationDeeplinkInterceptorActivity)
                        && !(activity instanceof AuthenticationActivity)
                        && showDeeplinkEmailPref) {

                    // The key is removed before navigating so the redirect runs only once, on the
                    // first resume of an activity outside the two excluded types. apply() writes
                    // the removal asynchronously.
                    prefs.edit().remove("prefs_key_redirect_activity_monitor").apply();
                    NavigateSimpleDestination.INSTANCE.navigateSimpleDestination(redirectHelper);
                }

                // This is read before the new activity is added, so lowerActivity is the
                // previously current activity that the new one will sit above or below.
                Activity lowerActivity = ActivityLifecycleMonitor.this.getCurrentActivity();
                if (lowerActivity != null) {
                    // Uses the flag recorded in onActivityCreated for the lower activity. Example:
                    // the resumed list is [A, T], and T is translucent and was restored from a
                    // Bundle; resuming B inserts it at T's index 1, which gives [A, B, T], so T
                    // stays on top.
                    boolean saveState = (Boolean) savedStateByActivity.get(lowerActivity.hashCode());
                    // Check if top resumed activity is translucent AND
                    // was created from a saved state.
                    if (ActivityExtKt.isTranslucent(lowerActivity)
                            && saveState) {
                        // Stack the new activity behind it.
                        resumedActivities.add(resumedActivities.indexOf(lowerActivity), activity);
                    } else {
                        resumedActivities.add(activity);
                    }
                } else {
                    resumedActivities.add(activity);
                }

                // Pushes the recomputed current activity rather than the one just resumed, because
                // the insertion above may have placed the new activity below the top.
                navigationManager.setCurrentActivity(getCurrentActivity());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Removal uses equals; pausing an activity that is not in the list leaves the list
                // unchanged.
                resumedActivities.remove(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                createdActivities.remove(activity);
                // Uses the same hashCode key as onActivityCreated, so the boxed Integer matches
                // the stored entry.
                savedStateByActivity.remove(activity.hashCode());
                // Once the last created activity is destroyed, the navigation manager is told to
                // clear its activity references.
                if (!hasCreatedActivities()) {
                    Log.infoWithTag("ActivityLifecycleMonitor", "All Activities removed from nav system.");
                    navigationManager.clearActivities();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                SolvirelApp.getInstance().applyLocale(activity);
                boolean bundlePresent = savedInstanceState != null;
                // Records whether this activity is being recreated from saved state;
                // onActivityResumed checks this flag when the current activity is translucent.
                savedStateByActivity.put(activity.hashCode(), bundlePresent);
                createdActivities.add(activity);
                SolvirelNotificationChannel.syncChannels();
            }
        };
    }

    //endregion

    //region Nav helpers

    public List getActivities() {
        // Returns a read-only view backed by the live list, so it reflects later lifecycle
        // changes, and callers cannot modify it.
        return Collections.unmodifiableList(createdActivities);
    }

    /** Returns the top created Activity */
    public Activity getTopActivity() {
        if (hasCreatedActivities()) {
            return (Activity) createdActivities.get(createdActivities.size() - 1);
        }

        return null;
    }

    /** Returns a resumed Activity which is not finishing or destroyed. */
    public Activity getCurrentActivity() {
        // Walks from the end of the resumed list and returns the first activity that is neither
        // finishing nor destroyed. If every activity is finishing or destroyed, it still returns
        // the last element, and it returns null only when the list is empty.
        if (hasResumedActivities()) {

            // Iterate all currently resumed activities from top to bottom
            // Return first non destroying activity.
            for (int i = resumedActivities.size() - 1; i >= 0; i--) {
                final Activity activity = (Activity) resumedActivities.get(i);
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    return (Activity) resumedActivities.get(i);
                }
            }

            // Default behavior fallback.
            return (Activity) resumedActivities.get(resumedActivities.size() - 1);
        }

        return null;
    }

    public boolean hasCreatedActivities() {
        return createdActivities.size() > 0;
    }

    public boolean hasResumedActivities() {
        return resumedActivities.size() > 0;
    }

    //endregion
}
