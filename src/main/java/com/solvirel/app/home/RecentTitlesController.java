/*
 * Keeps the recently read titles as a jump-back-in DiscoverModule and pushes it to
 * RecentTitlesListener instances. The ordered id list in the "recent_titles" preference is
 * resolved to documents through the local database. When a session exists, an API fetch stores
 * fresh documents in RecentTitlesStore and then rereads that preference. An empty list or a failed
 * fetch sends null to listeners.
 */
package com.solvirel.app.home;

import app.database.DatabaseWorker;
import app.database.DocumentsDbAdapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.solvirel.api.ApiCallback;
import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.FailureInformation;
import com.solvirel.api.models.DiscoverModule;
import com.solvirel.api.models.Document;

import app.injection2.Log;
import app.injection2.UserManager;

import app.util3.BackgroundExecutor;
import app.util3.DocUtils;
import app.util3.MainThreadHandler;
import app.util3.PreferencesUtil;
import app.util3.RunnableTask;
import app.util3.SetFactory;
import app.util3.TextUtils2;

import app.viewer.RecentTitlesStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class RecentTitlesController {
    /**
     * The last module delivered to listeners; null when there are no recent titles.
     */
    private DiscoverModule recentModule;
    /**
     * Set as soon as a load is scheduled, not when it finishes.
     */
    private boolean loaded;
    /**
     * Becomes true after the first successful API response, and then marks each later module with
     * an aux flag.
     */
    private boolean updatedSinceLaunch = false;
    private Set<RecentTitlesListener> listeners = SetFactory.newIdentitySet();
    private RecentTitlesStore recentTitlesCache = RecentTitlesStore.create();
    /**
     * Counts in-flight API requests; fetchFromApi allows at most one at a time.
     */
    private int pendingRequests;

    RecentTitlesController() {
    }

    /**
     * Returns null for a null or empty array, so listeners see no module rather than an empty row.
     */
    private DiscoverModule buildModuleFromDocuments(Document[] documents) {
        if (documents == null || documents.length <= 0) {
            return null;
        }

        DiscoverModule module = new DiscoverModule();
        module.setType(DiscoverModule.ModuleType.client_jump_back_in.name());
        module.setDocuments(documents);

        if (updatedSinceLaunch) {
            final HashMap<String, Object> auxData = new HashMap<>();
            auxData.put("updatedFromApiSinceAppLaunch", true);
            module.setAuxData(auxData);
        }

        return module;
    }

    /**
     * Runs on the background executor from scheduleLoad. Local data is read first, and the API
     * fetch is posted to the main thread only when the user has a session.
     */
    private void loadRecentTitles() {
        loadFromPreferences();
        if (UserManager.getInstance().hasSession()) {
            MainThreadHandler.post(new RunnableTask() {
                @Override
                public void run() {
                    fetchFromApi();
                }
            });
        }
    }

    private boolean hasPendingRequests() {
        return pendingRequests > 0;
    }

    private void notifyListeners(@Nullable final DiscoverModule module) {
        for (RecentTitlesListener listener : new ArrayList<>(listeners)) {
            listener.onRecentModuleChanged(module);
        }
    }

    void clearCache() {
        recentTitlesCache.clearRecentTitles();
    }

    void flushCache() {
        recentTitlesCache.uploadRecentTitles();
    }

    /**
     * The first listener starts a load. Later ones get the current module at once, if there is
     * one, and trigger a refresh.
     */
    public void addListener(final RecentTitlesListener listener) {
        listeners.add(listener);
        if (!loaded) {
            scheduleLoad();
        } else {
            if (recentModule != null) {
                listener.onRecentModuleChanged(recentModule);
            }
            fetchFromApi();
        }
    }

    void scheduleLoad() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                loadRecentTitles();
            }
        });
        loaded = true;
    }

    public void removeListener(RecentTitlesListener listener) {
        listeners.remove(listener);
    }

    /**
     * Without a session this falls back to local data. With a request already pending the call is
     * dropped; e.g. two calls in a row send a single request.
     */
    void fetchFromApi() {
        if (!UserManager.getInstance().hasSession()) {
            loadFromPreferences();
            return;
        }
        if (hasPendingRequests()) {
            return;
        }
        pendingRequests++;
        ApiClient.get(new ApiRequest.RecentTitlesRequest())
                .enqueue(new RecentTitlesApiCallback());
    }

    /**
     * Ids are parsed from the preference string, and compute fetches the documents in that order;
     * deliver then builds and publishes the module. An empty preference posts null to listeners on
     * the main thread.
     */
    public void loadFromPreferences() {
        final String stringIdList = PreferencesUtil.getDefaultPreferences()
                .getString("recent_titles", "");

        if (!TextUtils.isEmpty(stringIdList)) {
            final List<Integer> ids = TextUtils2.parseIntList(stringIdList);

            DatabaseWorker.postComputeAndNotifyMain(new DatabaseWorker.ComputeAndPost<Document[]>() {
                @Override
                public Document[] compute() {
                    List<Document> documents = DocUtils.toDocuments(
                            DocumentsDbAdapter.getInstance().getDocumentsInOrder(
                                    com.google.common.primitives.Ints.toArray(ids))
                    );

                    return documents.toArray(new Document[documents.size()]);
                }

                @Override
                public void deliver(Document[] docs) {
                    recentModule = buildModuleFromDocuments(docs);
                    notifyListeners(recentModule);
                }
            });
        } else {
            MainThreadHandler.post(new RunnableTask() {
                @Override
                public void run() {
                    recentModule = null;
                    notifyListeners(recentModule);
                }
            });
        }
    }

    public interface RecentTitlesListener {
        void onRecentModuleChanged(DiscoverModule module);
    }

    private class RecentTitlesApiCallback extends ApiCallback<Document[]> {

        /**
         * Releases the pending slot and clears the listeners' module by sending null.
         */
        @Override
        public void onFailure(FailureInformation failureInformation) {
            pendingRequests--;
            notifyListeners(null);
        }

        @Override
        public void onSuccess(Document[] response) {
            handleDocuments(response);
        }

        /**
         * Decrements first so a later fetch can proceed. A successful response is stored and then
         * re-read through loadFromPreferences rather than used directly.
         */
        public void handleDocuments(Document[] docs) {
            pendingRequests--;
            if (docs == null) {
                Log.fatalWithTag(
                        "RecentTitlesApiController", "Null response from recent titles API");
                stop();
            } else {
                updatedSinceLaunch = true;
                recentTitlesCache.setRecentDocuments(docs);
                loadFromPreferences();
            }
        }
    }
}
