/*
 * Holds the ordered list of discover modules for a RecyclerView and hands each row to a
 * ModuleHandler taken from a fixed array. A row's view type is the index of the first handler
 * whose handles() accepts it, and onCreateViewHolder indexes the same array, so the array order
 * links the two. Binding records which handler bound each view holder so recycling goes back to
 * it. The list can be replaced, diffed or edited item by item, each with its own notify call, and
 * logPosition drives per-row analytics and handler callbacks.
 */
package app.discover.modules2;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;


import com.solvirel.api.models.Document;
import com.solvirel.app.SolvirelApp;

import app.analytics.SolvirelAnalytics;
import app.analytics.recycler.AnalyticsAdapter;
import app.analytics3.AnalyticsFragment;
import app.extensions.DocumentExtKt;
import app.injection2.Log;
import app.injection2.UserManager;
import app.preferences.PromoPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ModuleListAdapter extends AnalyticsAdapter {

    /**
     * Array order matters: indices into it are used as RecyclerView view types.
     */
    private final ModuleHandler[] moduleHandlers;

    private List<DiscoverModule> modules = new ArrayList<>();

    /**
     * Filled in bindModuleViewHolder; a rebind of the same holder overwrites its entry, so the map
     * keeps the handler of the most recent bind.
     */
    private Map<FilterViewHolder, ModuleHandler> viewHolderModules = new HashMap<>();

    public Boolean showDividers = false;

    private AnalyticsFragment fragment;

    /**
     * Used in trackModuleType to reset promo state keyed by each logged module's API type.
     */
    private PromoPrefs tracker;

    public ModuleListAdapter(AnalyticsFragment fragment, ModuleHandler[] moduleHandlers) {
        super();

        this.fragment = fragment;
        this.moduleHandlers = moduleHandlers;
        this.tracker = new PromoPrefs(SolvirelApp.getInstance());
    }

    /**
     * Linear scan where the first handler that accepts the module wins; returns null when none
     * does, and callers check for that.
     */
    private ModuleHandler getHandlerForModule(DiscoverModule module) {

        Log.infoWithTag("ModuleListAdapter", "getHandlerForModule: moduleHandlers length "
                + (moduleHandlers != null ? moduleHandlers.length : "empty"));
        for (ModuleHandler handler : moduleHandlers) {
            if (handler.handles(module.getApiModule())) {
                Log.debugWithTag("ModuleListAdapter", "DiscoverModule type" + module.getApiModule().getType() + " handler = " + handler);
                return handler;
            }
        }

        return null;
    }

    /**
     * Logs "available soon" views only when the module's documents contain such items. The library
     * available-soon carousel logs the saved event; the library doc-count type logs nothing; any
     * other type logs the discover carousel event with the page name, but only with more than one
     * document and a view event listener in the metadata. Example: 3 documents in an ordinary
     * carousel with a listener log one carousel event carrying 3 credit maps.
     */
    private void trackAvailableSoonView(int index) {
        DiscoverModule discoverModuleWithMetadata = getModule(index);
        if (discoverModuleWithMetadata == null) {
            Log.fatalWithTag("ModuleListAdapter", "View Module is null at index: " + index);
            return;
        }
        final Document[] documentsForAnalytics = discoverModuleWithMetadata.getApiModule() != null ? discoverModuleWithMetadata.getApiModule().getDocuments() : null;
        if (documentsForAnalytics == null) {
            return;
        }
        // Credit maps are built before the type checks, so the same array goes to whichever event
        // is logged.
        Map<String, Object>[] creditMaps = DocumentExtKt.buildCreditMapsFromArray(documentsForAnalytics);
        if (DocumentExtKt.containsAvailableSoonArray(documentsForAnalytics)) {
            String moduleType = discoverModuleWithMetadata.getApiModule().getType();
            if (moduleType.equals(com.solvirel.api.models.DiscoverModule.ModuleType.client_library_available_soon_carousel.name())) {
                SolvirelAnalytics.AvailableSoonAnalytics.logView(SolvirelAnalytics.AvailableSoonAnalytics.AvailableSoonEvent.SAVED_AVAILABLE_SOON_VIEW, UserManager.getCurrentUserIdOrNull(), creditMaps);
            } else if (!moduleType.equals(com.solvirel.api.models.DiscoverModule.ModuleType.client_library_doc_count.name())) {
                if (documentsForAnalytics.length > 1) {
                    if (discoverModuleWithMetadata.getMetadata() != null && discoverModuleWithMetadata.getMetadata().getViewEventListener() != null) {
                        String pageName = discoverModuleWithMetadata.getMetadata().getViewEventListener().name();
                        SolvirelAnalytics.AvailableSoonAnalytics.logViewWithPage(SolvirelAnalytics.AvailableSoonAnalytics.AvailableSoonEvent.DISCOVER_CAROUSEL_AVAILABLE_SOON_VIEW, UserManager.getCurrentUserIdOrNull(), pageName, creditMaps);
                    }
                }
            }
        }
    }

    /**
     * Runs the promo reset first, then lets the module's handler react through onBound; a module
     * without an API module is skipped entirely.
     */
    private void trackModuleType(DiscoverModule module) {
        if (module.getApiModule() == null) {
            return;
        }
        tracker.resetPromo(module.getApiModule().getType());

        ModuleHandler handler = getHandlerForModule(module);
        if (handler != null) {
            handler.onBound(module);
        }
    }

    public ModuleHandler[] getModuleHandlers() {
        return moduleHandlers;
    }

    /**
     * Returns null on an empty list (logged as fatal) or on an index outside 0..size-1 (logged as
     * verbose). Example: with 3 modules, position 3 returns null.
     */
    public DiscoverModule getModule(int position) {
        if (getItemCount() == 0) {
            Log.fatal("No modules");
            return null;
        }
        if (position >= 0 && position < modules.size()) {
            return modules.get(position);
        } else {
            Log.verbose("ModuleListAdapter", "No module item found for position " + position + " ");
            return null;
        }
    }

    public List<DiscoverModule> getModules() {
        return modules;
    }

    /**
     * The handler used here is the one getItemViewType also picks, so it binds a holder it created
     * itself; only a successful bind is recorded for recycling.
     */
    protected void bindModuleViewHolder(FilterViewHolder holder, int position, AnalyticsAdapter analyticsAdapter) {
        DiscoverModule module = getModule(position);
        ModuleHandler handler = getHandlerForModule(module);
        if (handler != null) {
            handler.bindViewHolder(module, holder, position, analyticsAdapter);
            viewHolderModules.put(holder, handler);
        } else {
            ModuleDebugLog.logNoHandler("ModuleListAdapter",module.getApiModule().getType());
        }
    }

    public boolean hasModules() {
        return modules.size() > 0;
    }

    /**
     * Notifies a change of the DiscoverModule with the given type
     *
     * @param refreshIdentifier the type of the module to refresh
     */
    public void refreshModule(com.solvirel.api.models.DiscoverModule.ModuleType refreshIdentifier) {
        int index = indexOfModule(refreshIdentifier);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    public void bindViewHolder(FilterViewHolder holder, int position) {
        bindModuleViewHolder(holder, position, this);
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the handler index from getItemViewType, so the handler that creates the
        // holder is the one that later binds it.
        ModuleHandler handler = moduleHandlers[viewType];
        return handler.createViewHolder(handler.inflateView(parent));
    }

    /**
     * The handler comes from the map filled at bind time; a holder that was never bound gets only
     * the base recycling.
     */
    public void recycleViewHolder(FilterViewHolder holder) {
        super.onViewRecycled(holder);
        ModuleHandler handler = viewHolderModules.get(holder);
        if (handler != null) {
            handler.onViewRecycled(holder);
        }
    }

    /**
     * Finds the index of the DiscoverModule with given ModuleType
     *
     * @param moduleType the type associated with the DiscoverModule
     * @return the index of module, -1 if not found
     */
    public int indexOfModule(com.solvirel.api.models.DiscoverModule.ModuleType moduleType) {
        // Stops at the first match, so a duplicate type later in the list is never returned.
        int index = -1;
        for (int i = 0; i < modules.size(); i++) {
            if (modules.get(i).isOfType(moduleType)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Removes an Module from the Adapter
     *
     * @param index Adapter index of the module
     */
    public void removeModule(int index) {
        // Uses List.remove(int), which throws for an index outside the list before any notify is
        // sent.
        modules.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * Inserts a module at the adapter index and notifies; the counterpart of removeModule.
     */
    public void addModule(DiscoverModule discoverModule, int index) {
        modules.add(index, discoverModule);
        notifyItemInserted(index);
    }

    /**
     * Set List of modules. This DOES NOT add list to current modules, it replaces it.
     */
    public void setModules(List modules) {
        // Keeps a reference to the caller's list instead of a copy, and sends no notify call, so
        // the RecyclerView is not told of the change here.
        if (modules == null) {
            Log.fatalWithTag("ModuleListAdapter", "attempting to set null list of modules");
            return;
        }
        this.modules = modules;
    }

    // This method will use diff to update this recyclerview adapter
    public void updateModulesWithDiff(List newModules) {
        if (newModules == null) {
            Log.fatalWithTag("ModuleListAdapter", "attempting to set null list of modules");
            return;
        }
        // The field is swapped before the diff runs, so the callbacks read the old and new lists
        // from the captured locals and not from the field.
        List oldModules = modules;
        modules = newModules;
        // detectMoves is true, so a module that changed position is reported as a move rather than
        // a remove plus an insert.
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldModules.size();
            }

            @Override
            public int getNewListSize() {
                return newModules.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                DiscoverModule oldModule = (DiscoverModule) oldModules.get(oldItemPosition);
                DiscoverModule newModule = (DiscoverModule) newModules.get(newItemPosition);
                // canPrecede decides whether the two entries are the same row; rows that fail it
                // are removed and inserted instead of changed.
                return oldModule.canPrecede(newModule);
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                DiscoverModule oldModule = (DiscoverModule) oldModules.get(oldItemPosition);
                DiscoverModule newModule = (DiscoverModule) newModules.get(newItemPosition);
                // Consulted only for pairs that passed areItemsTheSame; a false result dispatches
                // a change for that row.
                return oldModule.canMergeWith(newModule);
            }
        }, true).dispatchUpdatesTo(this);

    }

    /**
     * Replaces current list of module with a new list of modules. This will call notifyDatasetChanged
     */
    public void replaceModules(List List) {
        if (List == null) {
            Log.fatalWithTag("ModuleListAdapter","attempting to set null list of modules");
            return;
        }
        // Like setModules but followed by a full data-set change, so every visible row is rebound.
        this.modules = List;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so a row's id changes whenever modules are inserted or removed
        // before it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the index of the first handler that accepts the module. Example: with handlers
        // [A, B, C] and only B accepting, the loop breaks at 1. If none accept, index reaches 3,
        // which is not below the length, so the fatal is logged and 0 is used, meaning handler A
        // creates the view.
        DiscoverModule module = getModule(position);
        int index = 0;
        for (ModuleHandler handler : moduleHandlers) {
            if (handler.handles(module.getApiModule())) {
                break;
            }
            index++;
        }

        if (index >= moduleHandlers.length) {
            Log.fatalWithTag("ModuleListAdapter", "no view type found for position:" + module.getApiModule());
            return 0;
        } else {
            return index;
        }
    }

    /**
     * Header and footer counts are zero because headers are added by a wrapping adapter, not
     * counted here.
     */
    @Override
    public int getFooterCount() {
        return 0;
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Casts the holder; every holder here comes from a handler's createViewHolder, which
        // returns a FilterViewHolder.
        bindViewHolder((FilterViewHolder) holder, position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleViewHolder((FilterViewHolder) holder);
    }

    /**
     * Per-row analytics: resets promo state and calls onBound, logs the fragment's page view once
     * using the compilation id, logs module and recommendation views when the metadata has a
     * title, calls onPrepare on full-width modules, and finally logs available-soon views when the
     * fragment's analytics are on.
     */
    @Override
    public void logPosition(int position) {
        DiscoverModule discoverModuleWithMetadata = getModule(position);
        if (discoverModuleWithMetadata == null) {
            Log.fatalWithTag("ModuleListAdapter", "View Module is null at index: " + position);
            return;
        }
        trackModuleType(discoverModuleWithMetadata);
        // hasLoggedPageView keeps this to the first row carrying a compilation id, so later rows
        // do not log the page again.
        if (discoverModuleWithMetadata.getMetadata() != null && discoverModuleWithMetadata.getMetadata().getCompilationId() != null && !fragment.hasLoggedPageView()) {
            fragment.logPageView(discoverModuleWithMetadata.getMetadata().getCompilationId());
        }

        if (discoverModuleWithMetadata.hasMetadataTitle()) {
            UUID trackingId = discoverModuleWithMetadata.getMetadata().getTrackingId();
            SolvirelAnalytics.ModuleAnalytics.logModuleView(trackingId, discoverModuleWithMetadata.getMetadata().getAnalyticsId());
            if (discoverModuleWithMetadata.getTitle() != null) {
                SolvirelAnalytics.ModuleAnalytics.logRecommendationView(trackingId, discoverModuleWithMetadata.getTitle());
            } else if (discoverModuleWithMetadata.isClickable()) {
                ModuleHandler handler = getHandlerForModule(discoverModuleWithMetadata);
                if (handler != null) {
                    handler.logViewEvents(trackingId);
                }
            }
        }
        if (discoverModuleWithMetadata.isFullWidth()) {
            ModuleHandler handler = getHandlerForModule(discoverModuleWithMetadata);
            if (handler != null) {
                handler.onPrepare(discoverModuleWithMetadata);
            }
        }
        if (fragment.isAnalyticsEnabled()) {
            trackAvailableSoonView(position);
        }
    }

    /**
     * Add an module to the adapter
     *
     * @return the index of the discoverModuleWithMetadata, -1 if an error occurs
     */
    public int addModule2(DiscoverModule discoverModuleWithMetadata) {
        // Appends to the end and returns the new index. Example: with 4 modules, the new one lands
        // at index 4 and 4 is returned; null input returns -1 and leaves the list as it is.
        if (discoverModuleWithMetadata == null) {
            Log.fatalWithTag("ModuleListAdapter", "addModule() null input");
            return -1;
        }
        modules.add(discoverModuleWithMetadata);
        int index = modules.size() - 1;
        notifyItemInserted(index);
        return index;
    }

    /**
     * Unlike addModule, this sends no notify call, so the RecyclerView does not learn of the
     * insertion here.
     */
    public void insertModule(DiscoverModule discoverModule, int index) {
        modules.add(index, discoverModule);
    }

    /**
     * The parameter hides the field, so this.modules is the adapter's list. The range starts at
     * the new size minus the number added. Example: 5 existing plus 3 new gives size 8 and
     * notifies 3 items from index 5.
     */
    public void  addModules(List<DiscoverModule> modules) {
        this.modules.addAll(modules);
        notifyItemRangeInserted(this.modules.size() - modules.size(), modules.size());
    }

    public void clearModules() {
        // The size is read before clear() because it is needed for the notify afterwards; an
        // already empty list sends no notify call.
        final int size = modules.size();
        modules.clear();
        if (size > 0) {
            notifyItemRangeRemoved(0, size);
        }
    }
}
