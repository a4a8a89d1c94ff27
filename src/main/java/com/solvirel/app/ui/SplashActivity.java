/*
 * Launch activity that applies the locale, injects dependencies and gets a SplashViewModel, then
 * on a fresh start (no saved state) picks a route. A launch URI becomes the view model's pending
 * link, which onResume passes to handleDeeplink. Otherwise it opens AppIntroActivity or has the
 * view model go home with the intent extras. The same fresh-start path saves the launch time,
 * starts background services and logs deep-link events for Solvirel URLs, while the default
 * preferences keep the first-launch flag and the app intro state between launches.
 */
package com.solvirel.app.ui;

import app.analytics.SolvirelAnalytics;

import app.debug.DebugTools;

import app.util2.NavigationGraph;
import app.util2.NavigationGraphHost;
import app.navigation.destinations.CollectionNavConfig;

import app.di3.ServiceLocator;

import app.notifications.permission.NotificationPermissionPreferences;

import app.resources.AnimRes;

import splash.SplashViewModel;

import com.solvirel.app.AppStartup;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.solvirel.app.SolvirelApp;
import com.solvirel.app.appintro.AppIntroActivity;
import com.solvirel.app.features.DevSettings;
import com.solvirel.app.scranalytics.Scranalytics;
import com.solvirel.data.download.DownloadMigrationRunner;

import app.injection2.Log;
import app.injection2.UserManager;

import app.util3.BuildVersions;
import app.util3.DateFormatUtils;
import app.util3.PreferencesUtil;
import app.util3.UrlUtils;

import java.util.Map;

import javax.inject.Inject;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends FragmentActivity implements NavigationGraphHost {
    private SplashViewModel viewModel;

    @Inject CollectionNavConfig navigationGraph;

    @Override
    public NavigationGraph getNavigationGraph() {
        return navigationGraph;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (BuildVersions.isDebugBuild()) {
            DebugTools.init(this);
        }

        Log.debugWithTag("SplashScreen", "SplashScreen.onCreate");
        // The locale is applied before super.onCreate; injection and the view model come after it,
        // and both must exist before handleAppLaunch and onResume use them.
        SolvirelApp.getInstance().applyLocale(this);
        super.onCreate(savedInstanceState);
        ServiceLocator.get().inject(this);
        viewModel = new ViewModelProvider(this).get(SplashViewModel.class);
        checkStartupPrompts();

        // Skipped on recreation, so routing, analytics and service start run once per fresh start
        // of this activity.
        if (savedInstanceState == null) {
            handleAppLaunch();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A link stored by handleAppLaunch is handled here, after onCreate; with no pending link
        // nothing happens.
        String link = viewModel.getPendingLink();
        if (link != null) {
            viewModel.handleDeeplink(link, getIntent().getExtras());
        }
    }

    private void checkStartupPrompts() {
        NotificationPermissionPreferences notificationPermissionPreferences =
                new NotificationPermissionPreferences(this);
        // The counter is raised on each create only while it is 0 or 1, so it stops at 2.
        if (notificationPermissionPreferences.getLaunchCounter() == 0 || notificationPermissionPreferences.getLaunchCounter() == 1) {
            notificationPermissionPreferences.incrementLaunchCounter();
        }
    }

    private boolean isFirstLaunch() {
        SharedPreferences preferences = PreferencesUtil.getDefaultPreferences();
        // The flag defaults to true and is cleared on the first read, so this returns true only
        // once until preferences are cleared; a second call returns false.
        boolean isFirstLaunch = preferences.getBoolean("first_launch", true);
        if (isFirstLaunch) {
            preferences.edit().putBoolean("first_launch", false).apply();
        }
        return isFirstLaunch;
    }

    private int getAppIntroState() {
        SharedPreferences preferences = PreferencesUtil.getDefaultPreferences();
        // 0 when never written; markAppIntroSeen writes 2, which shouldShowAppIntro treats as seen
        // for logged-out users.
        return preferences.getInt("app_intro_state", 0);
    }

    private void handleAppLaunch() {
        final Intent intent = getIntent();
        final Uri uri = intent.getData();

        final boolean fromWaze = intent.getBooleanExtra("show_waze", false);
        Log.debugWithTag("SplashScreen", "handleAppLaunch: uri: " + uri);

        int appIntroState = getAppIntroState();
        
        // A launch URI takes priority and skips both the intro and the navigation here; the Waze
        // extra also skips the intro.
        if(uri != null) {
            viewModel.setPendingLink(uri.toString());
        } else if (!fromWaze && shouldShowAppIntro(appIntroState)) {
            navigateAfterSplash(true);
        } else {
            navigateAfterSplash(false);
        }

        if(fromWaze) {
            SolvirelAnalytics.WazeAnalytics.LAUNCH_FROM_WAZE.logTapped();
        }

        PreferencesUtil.getDefaultPreferences().edit().putLong("last_app_launch_ts", DateFormatUtils.currentTimeSeconds()).apply();
        initServices();
        // isFirstLaunch runs on every fresh start, so the flag is used up even without a URI; a
        // Solvirel URL on the very first launch logs both the install and the launch event.
        boolean firsLaunch = isFirstLaunch();
        if (UrlUtils.isSolvirelUrl(uri)) {
            if (firsLaunch) {
                trackDeepLink(uri, "DEEP_LINK_INSTALL");
            }
            trackDeepLink(uri, "DEEP_LINK_LAUNCH");
        }

    }

    private void handleLaunchExtras() {
        viewModel.navigateHomeFromSplash(getIntent().getExtras());
    }

    private void markAppIntroSeen() {
        SharedPreferences preferences = PreferencesUtil.getDefaultPreferences();
        preferences.edit().putInt("app_intro_state", 2).apply();
    }

    private void navigateAfterSplash(Boolean isAppIntroState) {
        // The intro path passes on the current intro state and finishes this activity, while the
        // other path only hands the extras to the view model; both then set no enter animation and
        // AnimRes.EXIT_ANIM for the exit.
        if (isAppIntroState) {
            Intent intent = new Intent(this, AppIntroActivity.class);
            intent.putExtra("app_intro_state", getAppIntroState());
            startActivity(intent);
            finish();
        } else {
            handleLaunchExtras();
        }
        overridePendingTransition(0, AnimRes.EXIT_ANIM);
    }
    private void trackDeepLink(Uri uri, String eventName) {
        String docId = String.valueOf(UrlUtils.parseUrlInfo(uri).getId());
        // Query pairs from the referrer parameter become the event parameters; doc_id and url are
        // added afterward and replace any referrer keys with the same names.
        Map<String, String> params = UrlUtils.parseQuery(uri.getQueryParameter("referrer"));
        params.put("doc_id", docId);
        params.put("url", uri.toString());

        Scranalytics.logEvent2(eventName, params);
    }

    private boolean shouldShowAppIntro(int appIntroState) {
        boolean isLoggedIn = UserManager.getInstance().hasSession();
        boolean show;

        // The dev flag forces the intro; otherwise only logged-out users whose state is not 2 see
        // it. Example: logged out with state 0 shows it; logged in with state 0 does not, and the
        // state is set to 2.
        if (DevSettings.Features.INSTANCE.getAlwaysShowAppIntro().isOn() || (!isLoggedIn && appIntroState != 2)) {
            show = true;
        } else {
            show = false;

            if (isLoggedIn) {
                markAppIntroSeen();
            }
        }

        Log.infoWithTag("SplashScreen", "shouldShowAppIntro " + show + ", isLoggedIn " + isLoggedIn + ", appIntroState " + appIntroState);
        return show;
    }

    private void initServices() {
        // Runs in this order: purchase check, next download migration, sync start, then AppStartup
        // reset, attach and start against the application instance.
        viewModel.checkUnacknowledgedPurchases();
        DownloadMigrationRunner.INSTANCE.runNextMigration();
        ServiceLocator.get().getSyncManager().start();
        AppStartup.get().reset();
        AppStartup.get().attach(SolvirelApp.getInstance());
        AppStartup.get().start(SolvirelApp.getInstance());
    }
}
