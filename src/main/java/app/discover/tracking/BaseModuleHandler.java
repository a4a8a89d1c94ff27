/*
 * Shared base for Discover module handlers that show a title, an optional subtitle and an inner
 * RecyclerView. Subclasses choose between the grid and list layouts and supply the inner adapter.
 * The base requires a title, builds a CarouselModule through DiscoverTrackerFactory, and on bind
 * fills the header and wires the new adapter to the shared view pool, scroll analytics and the
 * parent adapter.
 */
package app.discover.tracking;

import app.analytics.recycler.AnalyticsAdapter;
import app.analytics3.AnalyticsScrollListener;
import app.discover.modules2.DiscoverModule;
import app.discover.modules2.FilterListener;
import app.discover.modules2.FilterViewHolder;
import app.discover.modules2.ModuleHandler;
import app.resources.LayoutIds;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


public abstract class BaseModuleHandler extends ModuleHandler {

    public BaseModuleHandler(Fragment host, FilterListener listener) {
        super(host, listener);
    }

    @Override
    public int getLayoutResId() {
        // isGridLayout alone decides which of the two layouts is inflated.
        return isGridLayout() ? LayoutIds.recyclerModuleGrid : LayoutIds.recyclerModule;
    }

    public abstract boolean isGridLayout();

    @Override
    public boolean hasValidData(com.solvirel.api.models.DiscoverModule module) {
        // Only a non-empty title is required; subclasses can override this to add their own
        // checks.
        return !TextUtils.isEmpty(module.getTitle());
    }

    @Override
    public void bindViewHolder(app.discover.modules2.DiscoverModule module, FilterViewHolder holder, int position, AnalyticsAdapter parentAdapter) {
        CarouselModule carouselModule = (CarouselModule) module;
        // The holder must be a RecyclerModuleViewHolder, or the cast throws.
        bindModule(carouselModule, (RecyclerModuleViewHolder) holder, position, parentAdapter);
    }

    public void bindModule(CarouselModule carouselModule, RecyclerModuleViewHolder holder, int position, AnalyticsAdapter parentAdapter) {

        final com.solvirel.api.models.DiscoverModule moduleData = carouselModule.getModuleData();

        holder.titleView.setText(moduleData.getTitle());

        // Both branches set visibility so a recycled row doesn't keep a subtitle from an earlier
        // module.
        if (TextUtils.isEmpty(moduleData.getSubtitle())) {
            holder.subtitleView.setVisibility(View.GONE);
        } else {
            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.subtitleView.setText(moduleData.getSubtitle());
        }

        final RecyclerView recyclerView = holder.recyclerView;
        AnalyticsAdapter adapter = createAdapter(carouselModule, position);
        // Uses the pool held in the module's metadata, so inner lists that share it can reuse each
        // other's item views.
        recyclerView.setRecycledViewPool(carouselModule.getMetadata().getRecycledViewPool());
        adapter.setRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        AnalyticsScrollListener.replaceOn(recyclerView, adapter);
        adapter.setParentAdapter(parentAdapter, position);

        holder.setRecyclerView(recyclerView);
    }

    abstract public AnalyticsAdapter createAdapter(CarouselModule carouselModule, int position);

    @Override
    public CarouselModule createModule(com.solvirel.api.models.DiscoverModule discoverModuleAdapter, DiscoverModule.DiscoverModuleMetadata metadata) {
        return new DiscoverTrackerFactory(this, discoverModuleAdapter, metadata).createDefaultTracker();
    }

}
