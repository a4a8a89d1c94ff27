/*
 * Keeps one user's home module compilation, cached as JSON in shared preferences under a per-user
 * key, and refreshes it from the home API. The first refresh, or the first listener that asks for
 * loading, schedules a single cache read on the background executor. The parsed cache is applied
 * on the main thread, and a network request then follows, carrying the cache timestamp as its
 * if-modified-since value. A pending-request counter prevents overlapping requests; each success
 * or failure lowers it before listeners are told of new modules, whether they came from cache, or
 * failure.
 */
package com.solvirel.app.home;

import android.content.SharedPreferences;

import com.google.gson.JsonSyntaxException;
import com.solvirel.api.ApiCallback;
import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.FailureInformation;
import com.solvirel.api.models.DiscoverCompilation;
import com.solvirel.api.models.DiscoverModule;
import com.solvirel.app.features.DevSettings;
import com.solvirel.app.scranalytics.Scranalytics;

import app.injection2.Log;

import app.util3.AppUtils;
import app.util3.BackgroundExecutor;
import app.util3.MainThreadHandler;
import app.util3.PreferencesUtil;
import app.util3.RunnableTask;
import app.util3.SetFactory;

import db.GsonProvider;

import arrays.ArrayHelper;

import java.util.Set;

import org.joda.time.DateTimeUtils;

public class HomeApiController {

    /**
     * An identity set, so the same listener object is stored once even if added again, and equals
     * overrides are ignored; entries are cast to HomeModulesListener when notified.
     */
    private final Set listeners = SetFactory.newIdentitySet();
    private DiscoverCompilation modules;
    /**
     * Time of the cached data, written to preferences with it and sent as the if-modified-since
     * value; 0 after clearCacheTimestamp.
     */
    private long cacheTimestamp;

    /**
     * Built from the user id, so each user's modules are stored under a separate key in the shared
     * preferences file.
     */
    private final String USER_ID_KEY;
    private final String locale;
    private final String userId;

    private ApiClient.ApiRequest request;

    /**
     * Set by scheduleCacheLoad and never reset in this class, so each controller reads its cache
     * from preferences at most once.
     */
    private boolean cacheLoadTriggered = false;

    // number of home module requests in flight; no new request starts while one is pending
    private int pendingRequests;

    private final String CACHE_TIME_KEY = "home_ts";
    private final String PREF_FILE_HOME_CONTENT_TYPE_MODULES = "home_content_type_modules";

    public HomeApiController(String userId, String locale) {
        this.userId = userId;
        this.locale = locale;
        USER_ID_KEY = "home_modules_" + userId;
    }

    /**
     * Drops the stored timestamp and modules, cancels requests tagged with this controller, and
     * zeroes the counter so the next refresh is not blocked. Listeners then get null modules with
     * the from-cache flag false.
     */
    private void clearCache() {
        Log.infoWithTag("HomeApiController", "clearCache: timestamp " + DateTimeUtils.currentTimeMillis());
        clearCacheTimestamp();
        removeCachedModules();
        ApiClient.cancelPending(HomeApiController.this);
        pendingRequests = 0;
        notifyModulesUpdated(null, false);
    }

    private void removeCachedModules() {
        PreferencesUtil.getPreferences(PREF_FILE_HOME_CONTENT_TYPE_MODULES)
                .edit()
                .remove(USER_ID_KEY)
                .apply();
        modules = null;
    }

    private boolean hasPendingRequests() {
        return pendingRequests > 0;
    }

    /**
     * Runs on the background executor. The refresh is posted after any cache-apply task that
     * loadCacheFromPreferences posts, so, with posts run in order, the cached timestamp is already
     * set when the request reads it.
     */
    private void loadCacheThenRefresh() {
        loadCacheFromPreferences();

        MainThreadHandler.post(new RunnableTask() {
            @Override
            public void run() {
                updateHomeModulesInBackground();
            }
        });
    }

    private void loadCacheFromPreferences() {
        final long start = DateTimeUtils.currentTimeMillis();
        SharedPreferences prefs = PreferencesUtil.getPreferences(PREF_FILE_HOME_CONTENT_TYPE_MODULES);

        // Null when nothing is cached for this user; then listeners get no cache notice and only
        // the network refresh follows.
        String modulesJson = prefs.getString(USER_ID_KEY, null);

        if (modulesJson != null) {
            Log.infoWithTag("HomeApiController", "cache loaded at time " + start + " with length " + modulesJson.length());
            try {
                final DiscoverCompilation cached = GsonProvider.get().fromJson(modulesJson, DiscoverCompilation.class);
                Log.infoWithTag("HomeApiController", "processed gson takes " + (DateTimeUtils.currentTimeMillis() - start) +
                        " millis; with modules length " + cached.getDiscoverModules().length);
                final long timestamp = prefs.getLong(CACHE_TIME_KEY, 0);

                // Fields are assigned on the main thread, where the request callbacks and the
                // other public methods also read and change them.
                MainThreadHandler.post(new RunnableTask() {
                    @Override
                    public void run() {
                        modules = cached;
                        cacheTimestamp = timestamp;
                        notifyModulesUpdated(modules, true);
                    }
                });
            } catch (JsonSyntaxException | IllegalStateException e) {
                MainThreadHandler.post(new RunnableTask() {
                    @Override
                    public void run() {
                        clearCache();
                    }
                });
                Scranalytics.logEvent2("JsonSyntaxException");
                Log.fatalWithThrowable("HomeApiController", "Failure when trying to parse home modules json from cache : " + e.getMessage(), e);
            }
        }
    }

    private void notifyFailure(FailureInformation f) {
        for (Object obj : listeners) {
            ((HomeModulesListener) obj).onFailure(f);
        }

    }

    private void notifyLoadStarted() {
        for (Object obj : listeners) {
            ((HomeModulesListener) obj).onLoadStarted();
        }
    }

    private void notifyModulesUpdated(DiscoverCompilation modules, boolean modulesFromCache) {
        // Iterates a copy taken with toArray, so a listener may add or remove listeners inside the
        // callback; notifyFailure and notifyLoadStarted iterate the set itself.
        for (Object listener : listeners.toArray()) {
            ((HomeModulesListener) listener).onModulesUpdated(modules, modulesFromCache);
        }
    }

    /**
     * A null timestamp keeps both the in-memory and the stored cache time, so a local edit such as
     * removeModuleAt does not move the if-modified-since value. SharedPreferences.apply writes to
     * disk asynchronously, but the in-memory fields are updated at once.
     */
    private DiscoverCompilation updateCache(DiscoverCompilation newModules, Long timestamp) {
        Log.infoWithTag("HomeApiController", "updateCache: timestamp " + timestamp);
        SharedPreferences.Editor editor = PreferencesUtil.getPreferences(PREF_FILE_HOME_CONTENT_TYPE_MODULES).edit();
        editor.putString(USER_ID_KEY, GsonProvider.get()
                .toJson(newModules));
        if (timestamp != null) {
            cacheTimestamp = timestamp;
            editor.putLong(CACHE_TIME_KEY, timestamp);
        }
        editor.apply();


        modules = newModules;

        return newModules;
    }

    /**
     * There are three outcomes. If a request is pending, nothing happens. If no cache load was
     * ever scheduled, one is scheduled and the refresh comes later from loadCacheThenRefresh.
     * Otherwise the counter goes up and a request starts.
     */
    public void updateHomeModulesInBackground() {
        Log.debugWithTag("HomeApiController", "updateHomeModulesInBackground: from " + AppUtils.getCallerMethodName() +
                " homeModulesRequestInFlight " + hasPendingRequests() + " cacheLoadTriggered " + cacheLoadTriggered);
        if (hasPendingRequests()) {
            return;
        }

        if (!cacheLoadTriggered) {
            scheduleCacheLoad();
            return;
        }

        pendingRequests++;

        notifyLoadStarted();

        // A developer feature switch chooses which of the two home request builders is used; both
        // are tagged with this controller so clearCache can cancel them.
        if (DevSettings.Features.INSTANCE.getCycleHeroDocument()
                .isOn()) {
            request = ApiClient.get(ApiRequest.HomeV2Request.createForContentType(userId))
                    .withTag(this);
        } else {
            request = ApiClient.get(ApiRequest.HomeV2Request.createWithParam("content_type", userId))
                    .withTag(this);
        }
        //Simulate request failure
        if (DevSettings.Features.INSTANCE.getHomeRequest().isOn()) {
            FailureInformation mockedFailure = new FailureInformation.FailureInformationBuilder("")
                    .setReasonCode(1)
                    .build();

            request.setForcedFailure(mockedFailure);
        }

        // After a clear this sends 0, the value clearCacheTimestamp leaves behind.
        request.setIfModifiedSince(cacheTimestamp);

        request.useBackgroundCallback();
        request.setOnMainThread()
                .withResultHandler(new ModulesRequestCallback());
    }

    private class ModulesRequestCallback extends ApiCallback<DiscoverCompilation> {
        @Override
        public void onSuccess(DiscoverCompilation response) {
            handleResponse(response);
        }

        public void handleResponse(DiscoverCompilation response) {
            // The counter is lowered before any early return, so every response allows the next
            // refresh.
            pendingRequests--;
            // When isResponseComplete is true, the cache and listeners are left as they are and
            // only the unmodified page is logged.
            if (isResponseComplete()) {
                Log.infoWithTag("HomeApiController", "Home modules page unmodified");
                return;
            }

            if (response == null) {
                Log.fatalWithTag("HomeApiController", "Null response from home modules API");
                stop();
                return;
            }


            // The callback's timestamp becomes the stored cache time, so it is the
            // if-modified-since value of the next request.
            final DiscoverCompilation newModules = updateCache(response, getTimestamp());
            notifyModulesUpdated(newModules, false);
        }

        @Override
        public void onFailure(FailureInformation failureInfo) {
            // Failures also lower the counter; if failureInfo is null, listeners are not told at
            // all.
            pendingRequests--;
            if (failureInfo != null) {
                notifyFailure(failureInfo);
            } else {
                Log.fatalWithTag("HomeApiController", "failureInfo is null for home modules");
            }
        }
    }

    /**
     * clearCache zeroes the counter first, so the refresh starts a request at once. If no cache
     * load was ever scheduled, it schedules one instead.
     */
    public void clearAndRefresh() {
        clearCache();
        updateHomeModulesInBackground();
    }

    public void clearCacheTimestamp() {
        SharedPreferences preferences = PreferencesUtil.getPreferences(PREF_FILE_HOME_CONTENT_TYPE_MODULES);
        preferences.edit()
                .remove(CACHE_TIME_KEY)
                .apply();

        cacheTimestamp = 0;
    }

    String getUserId() {
        return userId;
    }

    DiscoverCompilation getCachedModules() {
        return modules;
    }

    /**
     * Needs cached modules to be present, since modules is dereferenced without a check. The
     * shortened array is written back with a null timestamp.
     */
    void removeModuleAt(int position) {
        modules.setDiscoverModules((DiscoverModule[]) ArrayHelper.removeAt(modules.getDiscoverModules(), position));
        updateCache(modules, null);
    }

    /**
     * Before any cache load, a listener added without loading just waits for a later load. Once a
     * load has been scheduled, the listener is handed the current modules at once, marked as from
     * cache, if there are any.
     */
    void addListener(HomeModulesListener listener, boolean shouldLoadModules) {
        listeners.add(listener);

        if (!cacheLoadTriggered) {
            if (shouldLoadModules) {
                scheduleCacheLoad();
            }
        } else {
            if (modules != null) {
                listener.onModulesUpdated(modules, true);
            }

            if (shouldLoadModules) {
                updateHomeModulesInBackground();
            }
        }
    }

    void scheduleCacheLoad() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                loadCacheThenRefresh();
            }
        });

        // The flag is set after the work is handed off and this method has no guard of its own, so
        // calling it twice schedules two cache reads; addListener and
        // updateHomeModulesInBackground check the flag first.
        cacheLoadTriggered = true;
    }

    interface HomeModulesListener {
        void onModulesUpdated(DiscoverCompilation modules, boolean modulesFromCache);
        void onLoadStarted();
        void onFailure(FailureInformation failureInfo);
    }
}
