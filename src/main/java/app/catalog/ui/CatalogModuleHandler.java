/*
 * A ModuleHandler that turns down every API module: handles and hasValidData both return false
 * without reading their argument. If createModule is still called, the module it returns is the
 * default tracker that DiscoverTrackerFactory builds from this handler, the API module and its
 * metadata. Views get a plain FilterViewHolder, and bindViewHolder leaves the holder as it is,
 * whatever module or position it is given.
 */
package app.catalog.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.analytics.recycler.AnalyticsAdapter;
import app.discover.modules2.DiscoverModule;
import app.discover.modules2.FilterListener;
import app.discover.modules2.FilterViewHolder;
import app.discover.modules2.ModuleHandler;
import app.discover.tracking.DiscoverTrackerFactory;

/**
 * A handler of the discover module list that no module type of the API names, so it claims no
 * module; FragmentModules lists it with the others.
 */
public class CatalogModuleHandler extends ModuleHandler<DiscoverModule, FilterViewHolder> {

    public CatalogModuleHandler(Fragment fragment, FilterListener listener) {
        super(fragment, listener);
    }

    @Override
    public boolean handles(com.solvirel.api.models.DiscoverModule apiModule) {
        return false;
    }

    @Override
    public boolean hasValidData(com.solvirel.api.models.DiscoverModule apiModule) {
        return false;
    }

    @Override
    public DiscoverModule createModule(com.solvirel.api.models.DiscoverModule apiModule, DiscoverModule.DiscoverModuleMetadata metadata) {
        return new DiscoverTrackerFactory(this, apiModule, metadata).createDefaultTracker();
    }

    @Override
    public int getLayoutResId() {
        // Android resource ids are never zero, so this handler names no layout of its own.
        return 0;
    }

    @Override
    public FilterViewHolder createViewHolder(View v) {
        return new FilterViewHolder(v);
    }

    @Override
    public void bindViewHolder(DiscoverModule module, FilterViewHolder viewHolder, int position, AnalyticsAdapter adapter) {
    }
}
