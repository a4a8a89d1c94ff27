/*
 * Bootstraps the application process. onCreate sets the static instance, builds the crash
 * reporter, chains a crash handler, routes Log output through an anonymous Logger and publishes
 * the dependency component to ServiceLocator. initializeApp then wires analytics, the API client,
 * session observers, downloads and progress sync, and on premium builds picks the audio player
 * engine. Later steps read state that earlier steps set: crashReporter must exist before logging
 * is set up, and ServiceLocator must hold the component before initializeApp or
 * getWorkManagerConfiguration read it. Session changes flow from UserManager into ApiClient and
 * identity services through two subscriptions kept in disposables, which onTerminate releases.
 */
package com.solvirel.app;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.AsyncNotedAppOp;
import android.app.SyncNotedAppOp;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.StrictMode;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.fullstory.FS;
import com.fullstory.instrumentation.InstrumentInjector;
import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.models.Session;
import com.solvirel.app.audiobooks.armadillo.ArmadilloMediaButtonReceiver;
import com.solvirel.app.build.BuildConfig;
import com.solvirel.app.configuration.ConfigOverrides;
import com.solvirel.app.features.JalmeZaChoice;
import com.solvirel.app.features.DevSettings;
import com.solvirel.app.notifications.FcmTokenUpdateService;
import com.solvirel.app.notifications.SolvirelNotificationChannel;
import com.solvirel.app.scranalytics.Scranalytics;
import com.solvirel.app.ui.BugReportActivity;
import com.solvirel.armadillo.playback.PlaybackService;
import com.solvirel.controller.audioplayer.AudioPlaybackService;
import com.solvirel.data.download.DownloadMigrationRunner;
import com.solvirel.data.download.FileDownloadManager;
import com.solvirel.data.worker.DownloadedDocTokenRefreshWorker;
import com.talsano.surveys.Talsano;

import abtest.AbTestExperiment;
import abtest.AbTestManager;
import app.analytics3.AdvertisingIdUpdater;
import app.analytics3.AttributionTracker;
import app.api.request.ResultCallback;
import app.cache.content.ContentServer;
import core.ApiCredentials;
import app.injection2.FatalException;
import app.injection2.InitializeSolvirel;
import app.injection2.Log;
import core.Logger;
import app.injection2.ProcessLifecycleMonitor;
import app.injection2.UserManager;
import audioplayer.AudioEngine;
import audioplayer.CompositeCrashReporter;
import audioplayer.CrashReporter;
import audioplayer.CrashlyticsReporter;
import app.data.dao.LibraryDao;
import app.database.DocumentsDbAdapter;
import app.discover.modules2.ModuleDebugLog;
import app.di3.AppComponent;
import app.di3.AppCoreModule;
import app.discovery.events.DaggerAppComponent;
import app.di3.ServiceLocator;
import filter.LibraryFilterManager;
import app.model.AudioPlayerVersion;
import json.GsonProvider;
import app.api.listener.ApiResultListener;
import kotlinx.coroutines.GlobalScope;
import app.media2.MediaBrowserController;
import playback.StartupModules;
import app.mediabrowser.EmptyPlanHolder;
import app.preferences.LocaleSource;
import app.progress.OfflineProgressSyncService;
import app.progress.ProgressApiWrapper;
import app.progress.ProgressPersistenceManager;
import app.sync3.QueueFlusher;
import app.rating.RatingLogicManager;
import startup.LaunchInitializer;
import app.analytics.SolvirelAnalytics;
import transactions.TransactionRepository;
import app.util3.BackgroundExecutor;
import app.util3.BuildVersions;
import app.util3.ImageUtils;
import app.util3.MachineId;
import app.util3.MainThreadHandler;
import app.util3.NetworkUtils;
import app.util3.PreferencesUtil;
import app.util3.ScreenWidth;
import app.util3.UiUtils;
import app.util3.ZendeskHelper;
import app.waze.WazeSessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import zendesk.core.JwtIdentity;
import zendesk.core.Zendesk;
import io.reactivex.plugins.RxJavaPlugins;
import kotlinx.coroutines.CoroutineScope;

public class SolvirelApp extends MultiDexApplication implements NetworkUtils.ConnectivityListener, androidx.work.Configuration.Provider {
    /**
     * Set first thing in onCreate; getInstance returns null until then.
     */
    private static volatile SolvirelApp instance;
    /**
     * Holds both session subscriptions made in observeSession, so onTerminate can unsubscribe them
     * in one call.
     */
    private final rx.subscriptions.CompositeSubscription disposables = new rx.subscriptions.CompositeSubscription();
    private CrashReporter crashReporter;
    /**
     * The handler that was installed before ours, captured by installCrashHandler; crashHandler
     * forwards every crash to it, so installCrashHandler must run before any uncaught exception.
     */
    private volatile Thread.UncaughtExceptionHandler defaultCrashHandler;
    /**
     * Clears the remembered open document id before delegating, so a crash does not leave that id
     * pointing at the document open at the time.
     */
    private final Thread.UncaughtExceptionHandler crashHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(final Thread t, final Throwable e) {
            // Any failure while clearing is swallowed, so the original crash still reaches the
            // previous handler instead of being replaced by a second exception.
            try {
                PreferencesUtil.clearOpenDocumentId();
            } catch (final Throwable t1) {
                // do nothing
            }

            defaultCrashHandler.uncaughtException(t, e);
        }
    };
    /**
     * Assigned near the end of initializeApp; applyLocale reads it and so depends on initializeApp
     * having run.
     */
    private LocaleSource languageSettings;

    private ActivityLifecycleMonitor activityTracker;

    /**
     * Package-private flag that makes logLaunchConfiguration report only once per process.
     */
    boolean configLogged;

    /**
     * Makes two independent subscriptions to the same session stream: one feeds the session key to
     * ApiClient, the other updates crash-reporter, Zendesk and FS identities. Both are stored in
     * disposables; errors on either are logged as fatal rather than rethrown.
     */
    private void observeSession(final UserManager userManager) {
        disposables.add(
                userManager.observeSession()
                        .v(new rx.functions.Func1() {
                            // A null session, such as after sign-out, maps to a null key, and that
                            // null is what ApiClient.setSessionKey then receives.
                            public String toSessionKey(Session session) {
                                return session != null ? session.getSessionKey() : null;
                            }

                            @Override
                            public Object call(Object obj) {
                                return toSessionKey((Session) obj);
                            }
                        })
                        .k()
                        .H(new rx.Observer() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onNext(Object obj) {
                                onSessionKey((String) obj);
                            }

                            public void onSessionKey(String sessionKey) {
                                ApiClient.setSessionKey(sessionKey);
                            }

                            @Override
                            public void onError(Throwable tr) {
                                Log.fatalWithThrowable("SolvirelApp", "Received onError for session key observation", tr);
                            }
                        })
        );

        disposables.add(
                userManager.observeSession()
                        .x(fq.a_2.c())
                        .H(new rx.Observer() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onNext(Object obj) {
                                onSession((Session) obj);
                            }

                            public void onSession(Session session) {
                                crashReporter.setUser(session);
                                if (session != null) {
                                    // Signed-in users are identified everywhere by the numeric
                                    // user id turned into a string, for example 42 becomes "42".
                                    final JwtIdentity identity = new JwtIdentity(Integer.toString(session.getSolvirelUserId()));
                                    Zendesk.INSTANCE.setIdentity(identity);

                                    FS.identify(String.valueOf(session.getSolvirelUserId()));
                                } else {
                                    // Anonymous users get "anon-" followed by the machine UUID, so
                                    // the Zendesk identity stays stable per device while FS is
                                    // anonymized.
                                    final JwtIdentity identity = new JwtIdentity("anon-" + MachineId.getMachineUuid());
                                    Zendesk.INSTANCE.setIdentity(identity);

                                    FS.anonymize();
                                }
                            }

                            @Override
                            public void onError(Throwable tr) {
                                Log.fatalWithThrowable("SolvirelApp", "Received onError for session key observation ", tr);
                            }
                        })
        );
    }

    /**
     * The machine UUID is handed to ApiClient before the early return, so it is set even when
     * there are no server-controlled experiments and the server sync is skipped.
     */
    private void initAbTests() {
        AbTestManager abTestManager = AbTestManager.getInstance();
        ApiClient.setMachineUuid(MachineId.getMachineUuid());
        String[] names = AbTestExperiment.getServerControlledNames();
        if (names.length == 0) {
            Log.debugWithTag("SolvirelApp", "There are no AB Tests currently");
            return;
        }
        abTestManager.syncFromServer(this, null);
    }

    /**
     * Mutates the Resources' current Configuration in place and pushes it back with the same
     * display metrics; only the resources of the given context change.
     */
    private void updateLocale(Locale locale, Context context) {
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.setLocale(locale);
        res.updateConfiguration(conf, dm);
    }

    private boolean canPostNotifications() {
        // True on platforms without the notification permission; otherwise true only when
        // POST_NOTIFICATIONS has been granted.
        return !BuildVersions.supportsNotificationPermission()
                || ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Package-level static accessors that the anonymous Logger below uses to reach this instance's
     * crash reporter, features and bug-report screen.
     */
    static CrashReporter crashReporterOf(final SolvirelApp instance) {
        return instance.crashReporter;
    }

    static DevSettings.Features featuresOf(final SolvirelApp instance) {
        return instance.getPelveTor();
    }

    static void reportFatalError(final SolvirelApp instance, final String message) {
        instance.showBugReport(message);
    }

    @NonNull
    public static ResultCallback createLogger() {
        return new ApiResultListener();
    }

    @NonNull
    private Logger createLogHandler() {
        // Routes Log calls: plain logs go to the crash reporter's breadcrumb log, warnings go to
        // the crash reporter and Scranalytics, and errors and fatals also record the throwable as
        // an exception.
        return new Logger() {
            private void reportFatal(final String message) {
                reportFatalError(SolvirelApp.this, message);
            }

            @Override
            public void log(final String tag, final String msg) {
                crashReporterOf(SolvirelApp.this).logWithTag(tag, msg);
            }

            @Override
            public void logWarning(final String tag, final String message, final Throwable tr) {
                final CrashReporter reporters = crashReporterOf(SolvirelApp.this);
                reporters.logError(tag, message, tr);
                Scranalytics.logError(tag, message, tr);
            }

            @Override
            public void logFatal(final String tag, final String message, final Throwable tr) {
                // The developer setting decides fatal handling. When it is off, the exception is
                // recorded and then logged as a warning. With CRASH, a FatalException is thrown
                // before anything is recorded or logged. With REPORT, the exception is recorded,
                // the bug report screen is shown, and then the warning is logged.
                final DevSettings.Features features = featuresOf(SolvirelApp.this);
                final JalmeZaChoice logFatalBehavior = features.getLoggerFatalBehavior();

                if (logFatalBehavior.isOn()) {
                    final DevSettings.Features.FatalChoice fatalChoice = DevSettings.Features.FatalChoice.CRASH;
                    if (fatalChoice.getChoice().equals(logFatalBehavior.getChoice())) {
                        throw new FatalException("Fatal Error. See wrapped exception for cause.", tr);
                    }
                }

                final CrashReporter reporters = crashReporterOf(SolvirelApp.this);
                reporters.recordException(tr);

                if (logFatalBehavior.isOn()) {
                    final DevSettings.Features.FatalChoice fatalChoice = DevSettings.Features.FatalChoice.REPORT;
                    if (fatalChoice.getChoice().equals(logFatalBehavior.getChoice())) {
                        // The bug report starts an activity, so calls from background threads are
                        // posted to the main thread instead of running inline.
                        if (MainThreadHandler.isMainThread()) {
                            reportFatal(message);
                        } else {
                            MainThreadHandler.post(() -> reportFatal(message));
                        }
                    }
                }

                // Every path that does not throw ends here, so a fatal is recorded as an exception
                // and also sent through logError and Scranalytics.
                logWarning(tag, message, tr);
            }

            @Override
            public void logError(final String tag, final String message, final Throwable tr) {
                final CrashReporter reporters = crashReporterOf(SolvirelApp.this);
                reporters.recordException(tr);
                logWarning(tag, message, tr);
            }
        };
    }

    private void enableStrictMode() {
        // detectAll with penaltyLog only writes violations to the log; it does not crash the
        // process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
    }

    @NonNull
    public static CoroutineScope getScheduler() {
        return GlobalScope.INSTANCE;
    }

    private DevSettings.Features getPelveTor() {
        return DevSettings.Features.INSTANCE;
    }

    public static SolvirelApp getInstance() {
        return instance;
    }

    private void configureUnhandledModules() {
        // The debug toast is enabled only on internal builds whose no-toast flag is off; on an
        // external build it is false whatever the flag says.
        boolean enableTestToast = !BuildConfig.isExternalBuild() && !getPelveTor().getUnhandledModuleNoToast().isOn();
        ModuleDebugLog.setDebugEnabled(enableTestToast);
    }

    private void registerPrivateDataMonitor() {
        // Matches the Build.VERSION_CODES.S requirement declared on the callback methods below;
        // older devices get no monitor.
        if (Build.VERSION.SDK_INT < 31) return;

        final AppOpsManager.OnOpNotedCallback callback = new AppOpsManager.OnOpNotedCallback() {
            private void report(@Nullable final String op, @Nullable final String message) {
                // Wraps the text in an Exception so the non-fatal log carries a throwable; a null
                // op or message is printed as "null" by String.format.
                final String ex = String.format("private data accessed Operation: %s\nMessage:\n%s", op, message);
                Log.nonFatalWithThrowable("PrivateDataAccessMonitor", ex, new Exception(ex));
            }
            @RequiresApi(api = Build.VERSION_CODES.S)
            @Override
            public void onAsyncNoted(@NonNull final AsyncNotedAppOp asyncOp) {
                // Resolves the noting UID to its package names; when PackageManager returns null,
                // the literal "null" is logged instead.
                final String[] packages = getBaseContext().getPackageManager().getPackagesForUid(asyncOp.getNotingUid());
                final String packageNames = packages != null ? Arrays.deepToString(packages) : "null";
                final String ex = String.format(
                        Locale.getDefault(),
                        "Async data access - Operation: %s - From UID: %d (%s) - attribution tag: %s - Message: %s",
                        asyncOp.getOp(),
                        asyncOp.getNotingUid(),
                        packageNames,
                        asyncOp.getAttributionTag(),
                        asyncOp.getMessage()
                );
                report(asyncOp.getOp(), ex);
            }
            @RequiresApi(api = Build.VERSION_CODES.S)
            @Override
            public void onSelfNoted(@NonNull final SyncNotedAppOp op) {
                // A fresh Throwable captures the current thread's stack at the moment of the
                // access, so the report shows which code touched the private data.
                final String ex = Arrays.toString(new Throwable().getStackTrace());
                report(op.getOp(), ex);
            }
            @RequiresApi(api = Build.VERSION_CODES.S)
            @Override
            public void onNoted(@NonNull final SyncNotedAppOp op) {
                final String ex = Arrays.toString(new Throwable().getStackTrace());
                report(op.getOp(), ex);
            }
        };

        final AppOpsManager mgr = getSystemService(AppOpsManager.class);
        if (mgr != null) {
            // Callbacks are delivered on the main executor; if no AppOpsManager is returned, the
            // monitor is simply not installed.
            mgr.setOnOpNotedCallback(getMainExecutor(), callback);
        }
    }

    private static void initServices() {
        // Runs on the background executor from initializeApp, after
        // OfflineProgressSyncService.init has already run on the calling thread; pending offline
        // progress is synced before the queue is flushed.
        OfflineProgressSyncService.getInstance().syncAll();

        QueueFlusher.flush();
    }

    private static void handleUndeliverable(final Throwable t) {
        // Only UndeliverableException whose cause is a RuntimeException or an InterruptedException
        // is logged as fatal; every other error reaching the RxJava handler is dropped without
        // logging.
        if (t instanceof io.reactivex.exceptions.UndeliverableException) {
            final Throwable cause = t.getCause();
            if (cause instanceof RuntimeException) {
                Log.fatalWithThrowable("SolvirelApp", "RxJava undeliverable exception caught : RuntimeException", cause);
            } else if (cause instanceof InterruptedException) {
                Log.fatalWithThrowable("SolvirelApp", "RxJava undeliverable exception caught : InterruptedException", cause);
            }
        }
    }

    private void showBugReport(final String message) {
        // Prefers the current activity and falls back to the top activity; when both are null it
        // only logs an error, because the bug report needs an activity to start from.
        Activity contextForReport = activityTracker.getCurrentActivity();
        Activity tracked = activityTracker.getTopActivity();
        if (contextForReport == null && tracked == null) {
            Log.errorWithTag("SolvirelApp", "No valid context to start bug report activity");
        } else {
            if (contextForReport == null) contextForReport = tracked;
            BugReportActivity.showBugReport(contextForReport, "Solvirel Detected a Fatal Error", message);
        }
    }

    protected void installCrashHandler() {
        // Swaps in crashHandler and keeps the previous handler so crashHandler can delegate to it.
        defaultCrashHandler = InstrumentInjector.getDefaultUncaughtExceptionHandler();
        InstrumentInjector.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    public void applyLocale(Activity activity) {
        // The value from getCountryCode is used as the Locale language, with the device default's
        // country. For example "de" on a device whose default is en_US gives Locale("de", "US"),
        // applied to both the activity and the application resources.
        String localeString = languageSettings.getCountryCode();
        final Locale locale = new Locale(localeString, Locale.getDefault().getCountry());
        updateLocale(locale, activity);
        updateLocale(locale, this);
    }

    // NetworkUtils.ConnectivityListener implementation
    @Override
    public void onConnectivityChanged(boolean connected) {
        // Only a reconnect schedules an FCM token update; a disconnect does nothing.
        if (connected) {
            FcmTokenUpdateService.scheduleUpdate();
        }
    }

    @NonNull
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        // 6 and 4 are the android.util.Log ERROR and INFO levels, so external builds show only
        // WorkManager errors.
        final int loggingLevel = BuildConfig.isExternalBuild() ? 6 : 4;
        // Relies on onCreate having already put the component into ServiceLocator; workers are
        // created by the component's worker factory.
        AppComponent component = ServiceLocator.get();
        // WorkManager takes JobScheduler job ids only from 100000 up to Integer.MAX_VALUE.
        return new androidx.work.Configuration.Builder()
                .setMinimumLoggingLevel(loggingLevel)
                .setJobSchedulerJobIdRange(100_000, Integer.MAX_VALUE)
                .setWorkerFactory(component.getWorkerComponent())
                .build();
    }

    /**
     * Protected so a subclass can supply a different component; it is built with this application
     * and an AppCoreModule wrapping it.
     */
    protected AppComponent buildComponent() {
        return DaggerAppComponent.builder()
                .application(this)
                .appCoreModule(new AppCoreModule(this))
                .build();
    }

    public void createNotificationChannels() {
        // Only create channels if we have permission
        if (canPostNotifications()) {
            // Runs only with notification permission; the available-titles channel is created only
            // for the PREMIUM brand flavor.
            SolvirelNotificationChannel.deleteAllChannels();
            SolvirelNotificationChannel.createChannel(SolvirelNotificationChannel.ACCOUNT_UPDATES_CHANNEL_ID);
            SolvirelNotificationChannel.createChannel(SolvirelNotificationChannel.DOWNLOAD_CHANNEL);
            SolvirelNotificationChannel.createChannel(SolvirelNotificationChannel.COMPLETED_AUDIOBOOK_CHANNEL_ID);
            SolvirelNotificationChannel.createChannel(SolvirelNotificationChannel.ANNOUNCEMENT_CHANNEL_ID);
            SolvirelNotificationChannel.createChannel(SolvirelNotificationChannel.NEW_RECOMMENDATIONS_CHANNEL_ID);
            if (BuildConfig.getBrandFlavor() == BuildConfig.BrandFlavor.PREMIUM) {
                SolvirelNotificationChannel.createChannel(SolvirelNotificationChannel.AVAILABLE_TITLES_CHANNEL_ID);
            }
        }
    }

    public CrashReporter getCrashReporter() {
        // A missing reporter is logged as fatal, but null is still returned to the caller.
        if (crashReporter == null) {
            Log.fatalWithTag("SolvirelApp", "Crash reporters aren't initialized!");
        }

        return crashReporter;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps ScreenWidth in step with rotations and size changes; initializeApp sets its first
        // value.
        ScreenWidth.update(newConfig);
    }

    @Override
    public void onCreate() {
        // Set before anything else so code run later in onCreate, such as the leak hook calling
        // getInstance, sees this instance.
        instance = this;
        // Created before Log.setup because the Logger forwards every call to this reporter.
        crashReporter = createCrashReporters();

        installCrashHandler();
        // Setup logging early on, so that it's available throughout application initialization
        Log.setup(!BuildConfig.isExternalBuild(), createLogHandler());

        initModules();

        // Must come before initializeApp and before WorkManager asks for its configuration, since
        // both read the component through ServiceLocator.get.
        ServiceLocator.set(buildComponent());

        PreferencesUtil.init(this);

        final LeakCanaryHook leakHook = createLeakHook();
        leakHook.install();

        super.onCreate();

        // Runs after the platform's onCreate and after the component, preferences and leak hook
        // are in place.
        initializeApp();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Pending API work is synced before local data is cleared and the documents database is
        // closed, followed by the session subscriptions, the component's cleanup handler and the
        // Waze SDK.
        ApiClient.syncNow();

        ServiceLocator.get().getLibraryDao().clearAll();
        DocumentsDbAdapter.getInstance().close();

        disposables.unsubscribe();

        ServiceLocator.get().getCleanupHandler().cleanUp();

        WazeSessionManager.disconnectSdk();
    }

    protected LeakCanaryHook createLeakHook() {
        return new LeakCanaryHook() {
            // Installs only when the LeakCanary developer flag is on and the build is a dev build;
            // both conditions are required.
            public void install() {
                final DevSettings.Features features = SolvirelApp.this.getPelveTor();
                boolean shouldInstall = features.getEnableLeakCanary().isOn();
                if (shouldInstall && BuildConfig.isDev()) {
                    Hp.b_2.e.e(SolvirelApp.getInstance());
                }
            }
        };
    }

    protected CompositeCrashReporter createCrashReporters() {
        // Only Crashlytics is wrapped in the composite; the method is protected so a subclass can
        // return a different set.
        List<CrashReporter> reporters = new ArrayList<>();
        reporters.add(new CrashlyticsReporter());

        return new CompositeCrashReporter(reporters);
    }

    public void initModules() {
        StartupModules.INSTANCE.init(this);
    }

    void logLaunchConfiguration() {
        // The flag is set before any work, so a repeated call returns at once even if logging
        // below throws.
        if (configLogged) return;
        configLogged = true;

        final Configuration config = getResources().getConfiguration();
        final Map<String, String> data = new HashMap<>();

        data.put("fontScale", String.valueOf(config.fontScale));
        data.put("keyboard", String.valueOf(config.keyboard));
        data.put("locale", String.valueOf(config.locale));
        data.put("mcc", String.valueOf(config.mcc));
        data.put("mnc", String.valueOf(config.mnc));
        data.put("navigation", String.valueOf(config.navigation));
        data.put("orientation", UiUtils.orientationName(config.orientation));
        data.put("screenHeightDp", String.valueOf(config.screenHeightDp));
        data.put("screenLayout-size", String.valueOf(config.screenLayout & 0xf)); // 0xf == Configuration.SCREENLAYOUT_SIZE_MASK
        data.put("screenLayout-long", String.valueOf(config.screenLayout & 0x30)); // 0x30 == Configuration.SCREENLAYOUT_LONG_MASK
        data.put("screenWidthDp", String.valueOf(config.screenWidthDp));
        data.put("smallestScreenWidthDp", String.valueOf(config.smallestScreenWidthDp));
        data.put("touchscreen", String.valueOf(config.touchscreen));
        data.put("uiMode-type", String.valueOf(config.uiMode & 0xf)); // 0xf == Configuration.UI_MODE_TYPE_MASK
        data.put("uiMode-night", String.valueOf(config.uiMode & 0x30)); // 0x30 == Configuration.UI_MODE_NIGHT_MASK
        // For example, uiMode 0x21 keeps 0x20 after masking, which equals UI_MODE_NIGHT_YES, so
        // darkMode is "true" while uiMode-night logs the raw 32.
        data.put("darkMode", String.valueOf((config.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES));
        data.put("screenLayout-layoutdir", String.valueOf(config.screenLayout & 0xc0)); // 0xc0 == Configuration.SCREENLAYOUT_LAYOUTDIR_MASK
        data.put("densityDpi", String.valueOf(config.densityDpi));

        Scranalytics.logEvent2("LAUNCH_CONFIGURATION", data);

        // Channel settings are sent only on platforms that support notification channels.
        if (BuildVersions.supportsNotificationChannels()) {
            SolvirelNotificationChannel.sendChannelSettings();
        }
    }

    protected void initializeApp() {
        // Runs in a fixed order: crash and analytics setup, then identity observers, the API
        // client and experiments, then downloads and progress sync, and finally the premium audio
        // player choice and the RxJava error handler.
        AppComponent appComponent = ServiceLocator.get();

        String country = appComponent.getLanguagePreferences().getCountryCode();
        // With no saved preference, the device default language code is reported to the crash
        // reporter instead.
        if (country == null) {
            country = Locale.getDefault().getLanguage();
        }

        crashReporter.setUserLanguage(country);
        activityTracker = ActivityLifecycleMonitor.getInstance();
        configureUnhandledModules();
        // StrictMode is enabled only when its developer flag is on.
        if (getPelveTor().getStrictMode().isOn()) {
            enableStrictMode();
        }

        Scranalytics.setInstance(appComponent.getScranalyticsComponent());

        registerPrivateDataMonitor();

        createNotificationChannels();

        ContentServer.setContext(this);
        ScreenWidth.update(getResources().getConfiguration());

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        UserManager userManager = appComponent.getUserManager();
        UserManager.setInstance(userManager);
        observeSession(userManager);

        // getInstance returns the userManager set two lines above, which now also receives the
        // download manager.
        UserManager.getInstance().setDownloadManager(appComponent.getDownloadManager());

        Scranalytics.initialize();
        // The same UUID is passed to ApiClient.init and, on internal builds, written to the debug
        // log.
        String uuid = MachineId.getScranalyticsUuid(this);

        // Api client
        ApiClient.setResponseListener(createLogger());
        // Host and client-version overrides are applied before credentials are chosen and before
        // ApiClient.init.
        ConfigOverrides.applyHostOverride();
        ConfigOverrides.applyApiClientVersion();

        String username = ConfigOverrides.getUsernameOverride();
        String password = ConfigOverrides.getPasswordOverride();

        // Internal builds fall back to the default credentials
        if (!BuildConfig.isExternalBuild() && (username == null || password == null)) {
            username = ApiCredentials.DEFAULT_USERNAME;
            password = ApiCredentials.DEFAULT_PASSWORD;
            Log.debugWithTag("SolvirelApp", "UUID: " + uuid);
        }
        // External builds set auth only when both override values exist; with either one missing,
        // no credentials are set.
        if (username != null && password != null) {
            ApiClient.setAuth(username, password);
        }
        String deviceType = SolvirelAnalytics.DeviceInfo.getDeviceType();
        String version = BuildConfig.getStoreString();
        ApiRequest.setDistributionChannel(version);

        LibraryDao libraryDao = appComponent.getLibraryDao();
        // The DAO is initialized before ApiClient.init because the TransactionRepository passed
        // there wraps it.
        libraryDao.init();

        ApiClient.init(this, BuildConfig.isExternalBuild(), uuid, deviceType, "everand",
                new ApiClient.NativeLoader(), new TransactionRepository(libraryDao));
        ApiClient.setRequestFactory(appComponent.getApiComponent());
        InitializeSolvirel.INSTANCE.initializeSolvirel(appComponent.getSolvirelConfig());

        // Runs after ApiClient.init and the request factory are set, so the sync goes through a
        // configured client.
        initAbTests();

        // The receiver is registered and this app added as a listener, so connectivity changes
        // reach onConnectivityChanged.
        NetworkUtils.getInstance().registerConnectivityReceiver(this);
        NetworkUtils.getInstance().addListener(this);

        RatingLogicManager.getInstance().onAppLaunch();

        // Saved download state is restored before the file download manager registers and before
        // downloads resume.
        appComponent.getDownloadManager().restoreState();

        FileDownloadManager.getInstance().register();

        appComponent.getDownloadManager().resumeDownloads();

        final GsonProvider gsonProvider = new GsonProvider();
        final ProgressPersistenceManager progressPersistenceManager = new ProgressPersistenceManager(this, gsonProvider);
        final ProgressApiWrapper progressApiWrapper = new ProgressApiWrapper();
        final DocumentsDbAdapter localDbAdapter = DocumentsDbAdapter.getInstance();
        DownloadMigrationRunner.INSTANCE.register();
        // Must run before the background initServices call below, which uses
        // OfflineProgressSyncService.getInstance.
        OfflineProgressSyncService.init(progressPersistenceManager, progressApiWrapper, localDbAdapter);

        BackgroundExecutor.execute(() -> initServices());

        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ProcessLifecycleMonitor());
        // These callbacks keep activityTracker's current and top activity up to date for
        // showBugReport.
        registerActivityLifecycleCallbacks(activityTracker.createLifecycleCallbacks());

        ZendeskHelper.initZendesk();

        AttributionTracker.start3();

        ImageUtils.initPicasso();

        AdvertisingIdUpdater.fetchAdvertisingId();

        LaunchInitializer.initialize();

        LibraryFilterManager.getInstance().load();

        // The survey SDK starts only when a workspace key is configured; the user_id trait is set
        // only for a signed-in user.
        if (BuildConfig.getTalsanoWorkspaceKey() != null) {
            String TALSANO_WORKSPACE = BuildConfig.getTalsanoWorkspaceKey();
            Talsano.setWorkspaceKey(TALSANO_WORKSPACE);
            Talsano.init(SolvirelApp.this, !BuildConfig.isExternalBuild());
            if (UserManager.getCurrentUserIdOrNull() != null) {
                Talsano.setUserTrait(new im.a_2("user_id", UserManager.getCurrentUserIdOrNull().toString()));
            }
        }

        languageSettings = appComponent.getLocaleSource();

        if (BuildConfig.isPremium()) {
            MediaBrowserController mediaBrowser = appComponent.getMediaBrowserController();
            boolean v3Enabled;
            String playerVersionString;

            try {
                // Any exception while reading the flag is treated as SonicRemix off, so the v2
                // player is used.
                v3Enabled = appComponent.getFeatureFlags().isValid(AudioPlayerVersion.SonicRemix.getIdentifier());
            } catch (Exception e) {
                v3Enabled = false;
            }
            // The Armadillo components are disabled and AudioPlaybackService enabled when SonicRemix is on
            int v3State = v3Enabled ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED : PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
            int otherState = v3Enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;

            // DONT_KILL_APP lets the component state change without restarting the running
            // process.
            getPackageManager().setComponentEnabledSetting(
                    new ComponentName(this, ArmadilloMediaButtonReceiver.class),
                    v3State,
                    PackageManager.DONT_KILL_APP);
            getPackageManager().setComponentEnabledSetting(
                    new ComponentName(this, PlaybackService.class),
                    v3State,
                    PackageManager.DONT_KILL_APP);

            if (v3Enabled) {
                mediaBrowser.setUpV3();
                Talsano.setUserTrait(new im.a_2("audio_version", "v3"));
                playerVersionString = AudioEngine.V3.getEngineName();
                final androidx.work.Constraints c = new androidx.work.Constraints.Builder()
                        .setRequiredNetworkType(androidx.work.NetworkType.UNMETERED)
                        .setRequiresCharging(true)
                        .build();

                // Refreshes downloaded-document tokens every 24 hours, only on an unmetered
                // network while charging.
                final androidx.work.PeriodicWorkRequest request = new androidx.work.PeriodicWorkRequest.Builder(
                        DownloadedDocTokenRefreshWorker.class,
                    24, TimeUnit.HOURS)
                        .setConstraints(c)
                        .setBackoffCriteria(androidx.work.BackoffPolicy.LINEAR, 2, TimeUnit.HOURS)
                        .addTag("DownloadedDocTokenRefreshWorker").build();

                // UPDATE keeps the single named periodic work and updates its request on each
                // launch instead of adding a duplicate.
                androidx.work.WorkManager.getInstance(this).enqueueUniquePeriodicWork(
                        "DownloadedDocTokenRefreshWorker",
                        androidx.work.ExistingPeriodicWorkPolicy.UPDATE,
                        request);
            } else {
                mediaBrowser.setTreeProvider(EmptyPlanHolder.INSTANCE.get().getPlanState());
                Talsano.setUserTrait(new im.a_2("audio_version", "v2"));
                playerVersionString = AudioEngine.V2.getEngineName();
            }

            getPackageManager().setComponentEnabledSetting(
                    new ComponentName(this, AudioPlaybackService.class),
                    otherState,
                    PackageManager.DONT_KILL_APP);

            // Stopping the media browser is moved off the main thread.
            BackgroundExecutor.execute(mediaBrowser::stop);
            // The chosen engine name goes into crash reports as a custom key, so crashes can be
            // told apart by player version.
            crashReporter.setCustomKey(audioplayer.AudioPlayerVersion.AUDIOPLAYER_VERSION, playerVersionString);
        }

        // Replaces RxJava's default handling for errors that have no subscriber to reach, so they
        // go through handleUndeliverable.
        RxJavaPlugins.setErrorHandler(t -> handleUndeliverable(t));

        // Math.random() * 100 lies in [0, 100), so a percentage of 25 restarts FS on about a
        // quarter of launches, and 100 restarts it on every launch.
        if (Math.random() * 100 <= BuildConfig.getFullstoryPercentage()) FS.restart();
    }

    @Override
    public void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so the instrumentation is set up before any of
        // the initialization above.
        InstrumentInjector.init(this, base);
        super.attachBaseContext(base);
    }

    /**
     * The install hook that onCreate calls before the platform's onCreate; createLeakHook supplies
     * the implementation, which a subclass can override.
     */
    protected interface LeakCanaryHook {
        void install();
    }
}
