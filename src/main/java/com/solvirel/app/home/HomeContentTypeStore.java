/*
 * Process-wide singleton that fetches the home tab structure, a list of content types, keeps only
 * the valid ones, and tells identity-held listeners about them. It also holds one
 * HomeScreenController per key and clears or refreshes each one's module cache on request. A flag
 * blocks duplicate structure requests; reloadStructure clears it and cancels requests tagged with
 * this store before asking again. The first ensureStructureLoaded call registers the store on the
 * default EventBus, after which log-out and session events reset the selection to "mixed" and
 * reload.
 */
package com.solvirel.app.home;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.text.TextUtils;

import com.solvirel.api.ApiCallback;
import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.FailureInformation;
import com.solvirel.api.models.ContentType;
import com.solvirel.api.models.DiscoverModule;
import com.solvirel.api.models.HomeContent;

import app.injection2.Log;

import app.util3.SetFactory;

import app.extensions.PromoExtKt;

import app.events.SessionHolder;
import events.LoggedOutEvent;

import app.home.PageType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;

public class HomeContentTypeStore {

    /**
     * Raw map from key to HomeScreenController; entries are only added, never removed, by this
     * class.
     */
    private HashMap storesByKey = new HashMap();
    private Set listeners = SetFactory.newIdentitySet();

    private List<ContentType> contentTypes = new ArrayList<>();
    private boolean structureLoaded = false;

    /**
     * The default selection, restored by both event handlers.
     */
    private String selectedContentTypeName = "mixed";
    private String selectedSource = PageType.CONTENT_TYPE.getValue();
    private boolean eventsRegistered = false;

    private boolean structureRequestInFlight = false;

    private HomeContentTypeStore(){}

    /**
     * Holder idiom: class initialisation creates INSTANCE on the first getInstance call, exactly
     * once and thread-safely.
     */
    private abstract static class ContentTypeStoreHolder {
        private static final HomeContentTypeStore INSTANCE = new HomeContentTypeStore();
    }

    public static HomeContentTypeStore getInstance() {
        return ContentTypeStoreHolder.INSTANCE;
    }

    interface ContentTypeListener {
        void onContentTypesChanged(List<ContentType> contentTypes);
    }

    private void notifyContentTypeListeners() {
        for (Object listener : listeners) {
            ((ContentTypeListener) listener).onContentTypesChanged(contentTypes);
        }
    }

    private void requestStructure() {
        if (structureRequestInFlight) {
            return;
        }
        structureRequestInFlight = true;
        Log.debugWithTag("HomeContentTypeStore", "Requesting tab structure asynchronously");

        ApiClient.get(ApiRequest.HomeStructureRequest.create())
                .withTag(this)
                .withResultHandler(new StructureRequestCallback());
    }


    private class StructureRequestCallback extends ApiCallback<HomeContent> {

        @Override
        public void onSuccess(HomeContent response) {
            handleStructureResponse(response);
        }

        @Override
        public void onFailure(FailureInformation failureInformation) {
            // On failure the flag is cleared and listeners get the current list again, which is
            // empty if no structure has ever loaded.
            structureRequestInFlight = false;
            notifyContentTypeListeners();
        }

        public void handleStructureResponse(HomeContent homeContent) {
            // The flag is cleared first, so even a null or unchanged response allows a new
            // request.
            structureRequestInFlight = false;

            if (homeContent == null) {
                Log.fatalWithTag("HomeContentTypeStore", "home structure structure is null");
                return;
            }

            // Arrays.equals compares element by element with ContentType.equals against the
            // stored, filtered list. A response that contains invalid entries therefore never
            // matches and is re-parsed and re-notified each time.
            if (structureLoaded && Arrays.equals(homeContent.getHomeContentTypes(), contentTypes.toArray())) {
                Log.infoWithTag("HomeContentTypeStore", "home structure is unmodified");
                return;
            }

            structureLoaded = true;

            contentTypes = parseContentTypesFromResponse(homeContent.getHomeContentTypes());

            notifyContentTypeListeners();
        }
    }

    /**
     * Keeps only entries whose title and name are both non-empty, in response order; a null array
     * yields an empty list.
     */
    private ArrayList<ContentType> parseContentTypesFromResponse(ContentType[] contentTypes) {
        ArrayList<ContentType> filteredContentTypes = new ArrayList<>();
        if (contentTypes == null) {
            Log.fatalWithTag("HomeContentTypeStore", "No content types in response for home structure");
        } else {
            for (ContentType contentType : contentTypes) {
                if (!TextUtils.isEmpty(contentType.getTitle()) && !TextUtils.isEmpty(contentType.getName())) {
                    filteredContentTypes.add(contentType);
                } else {
                    Log.fatalWithTag("HomeContentTypeStore", "Invalid content type in response for home structure");
                }
            }
        }
        return filteredContentTypes;
    }

    /**
     * The flag is cleared before requests tagged with this store are cancelled, since the
     * cancelled structure request may not clear it itself.
     */
    public void reloadStructure() {
        structureRequestInFlight = false;
        ApiClient.cancelPending(this);
        requestStructure();
    }

    public void refreshAllHomeModules() {
        for (Object storeObj : storesByKey.values()) {
            HomeScreenController store = (HomeScreenController) storeObj;
            store.getRepository().clearAndRefresh();
        }
    }

    public void clearAllHomeModuleCaches() {
        for (Object storeObj : storesByKey.values()) {
            HomeScreenController store = (HomeScreenController) storeObj;
            store.getRepository().clearCacheTimestamp();
        }
    }

    /**
     * Falls back to index 0, the first tab, when the selected name is absent; for example "mixed"
     * with no matching type gives 0. indexOfContentType gives -1 in that case.
     */
    public int getSelectedContentTypeIndex() {
        for (int i = 0; i < contentTypes.size(); i++) {
            if (selectedContentTypeName.equals(((ContentType)contentTypes.get(i)).getName())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The first call for a key fixes the controller's multi-tab flag from the current number of
     * content types; later calls return that same controller whatever source they pass.
     */
    public HomeScreenController getOrCreateStore(String key, String source) {
        if (storesByKey.get(key) == null) {
            HomeScreenController store = HomeScreenController.create(key, contentTypes.size() > 1, source);
            storesByKey.put(key, store);
        }
        return (HomeScreenController) storesByKey.get(key);
    }

    int indexOfContentType(String name) {
        for (int i = 0; i < contentTypes.size(); i++) {
            if (((ContentType)contentTypes.get(i)).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Log-out and a new session are handled the same way: the selection goes back to its defaults
     * and the structure is fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoggedOutEvent sessionTokenDestroyed) {
        selectedContentTypeName = "mixed";
        selectedSource = PageType.CONTENT_TYPE.getValue();
        resetAndReload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SessionHolder sessionHolder) {
        selectedContentTypeName = "mixed";
        selectedSource = PageType.CONTENT_TYPE.getValue();
        resetAndReload();
    }

    /**
     * Clearing structureLoaded makes the next response re-parse and notify even if it equals the
     * old structure.
     */
    public void resetAndReload() {
        structureLoaded = false;
        reloadStructure();
    }

    /**
     * Applies to every store: each one shows its first module that is a dynamic banner promo, if
     * it has one.
     */
    public void selectDefaultModule(int dynamicBannerPromoIndex) {
        for (Object storeObj : storesByKey.values()) {
            HomeScreenController store = (HomeScreenController) storeObj;
            if (store != null) {
                DiscoverModule[] modules = store.getDiscoverModules2().getDiscoverModules();
                for (int i = 0; i < modules.length; i++) {
                    if (PromoExtKt.isDynamicBannerPromo(modules[i])) {
                        store.showModuleAt(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The eventsRegistered flag prevents a second registration, which EventBus rejects with an
     * exception.
     */
    void ensureStructureLoaded() {
        if (structureLoaded) {
            notifyContentTypeListeners();
        } else {
            requestStructure();
        }
        if (!eventsRegistered) {
            EventBus.getDefault().register(this);
            eventsRegistered = true;
        }
    }

    /**
     * Only records the choice; listeners are not notified and no request is made.
     */
    void setSelectedContentType(String name, String source) {
        selectedContentTypeName = name;
        selectedSource = source;
    }

    boolean hasStructure() {
        return structureLoaded;
    }

    void addListener(ContentTypeListener listener) {
        listeners.add(listener);
    }

    void removeListener(ContentTypeListener listener) {
        listeners.remove(listener);
    }
}
