/*
 * Decides whether a discover module is a plain collection carousel and, if it is, renders it.
 * handles and hasValidData gate the module, and createModule wraps it in the default tracker.
 * bindCarousel fills a CarouselViewHolder with a title and a nested list. Each bind builds a fresh
 * CollectionCarouselAdapter over the module's collections and wires it to the nested RecyclerView,
 * the analytics scroll listener and the parent adapter at this row's position. Touch actions from
 * the nested list are wrapped and forwarded to the host.
 */
package app.collection;

import app.analytics.recycler.AnalyticsAdapter;
import app.analytics3.AnalyticsScrollListener;
import app.carousel.CarouselViewHolder;
import app.discover.modules2.DiscoverModule;
import app.discover.modules2.FilterListener;
import app.discover.modules2.FilterViewHolder;
import app.discover.modules2.ModuleHandler;
import app.discover.tracking.CarouselModule;
import app.discover.tracking.DiscoverTrackerFactory;
import app.resources.LayoutIds;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;


import com.solvirel.app.ui.CarouselRecyclerView;

public class CollectionCarouselModuleHandler extends ModuleHandler {
    public CollectionCarouselModuleHandler(Fragment fragment, FilterListener listener) {
        super(fragment, listener);
    }

    /**
     * Registered as the nested list's callback in bindCarousel, so each touch action there reaches
     * the host wrapped in an ActionWrapper.
     */
    private void postCarouselEvent(CarouselRecyclerView.TouchAction item) {
        host.onItemAction(new CarouselRecyclerView.ActionWrapper(item));
    }

    @Override
    public boolean handles(com.solvirel.api.models.DiscoverModule moduleData) {
        // Both conditions must hold: the type must be collection_carousel and the concierge aux
        // flag must read false, so a carousel whose concierge flag is true is rejected here.
        return com.solvirel.api.models.DiscoverModule.ModuleType.collection_carousel.name().equals(moduleData.getType())
                // Dont handle the module if it is a Concierge carousel
                && moduleData.getAuxDataAsBoolean("concierge") == false;
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.module_collection_carousel;
    }

    @Override
    public void bindViewHolder(DiscoverModule module, FilterViewHolder holder, int position, AnalyticsAdapter parentAdapter) {
        bindCarousel((CarouselModule) module, (CarouselViewHolder) holder, position, parentAdapter);
    }

    @Override
    public boolean hasValidData(com.solvirel.api.models.DiscoverModule moduleData) {
        // Requires a non-empty title and a non-null, non-empty collections array, the same array
        // later handed to CollectionCarouselAdapter.
        return !TextUtils.isEmpty(moduleData.getTitle()) && moduleData.getCollections() != null && moduleData.getCollections().length > 0;
    }

    @Override
    public CarouselModule createModule(com.solvirel.api.models.DiscoverModule moduleData, DiscoverModule.DiscoverModuleMetadata discoverMetaData) {
        return new DiscoverTrackerFactory(this, moduleData, discoverMetaData).createDefaultTracker();
    }

    @Override
    public CarouselViewHolder createViewHolder(View view) {
        return new CarouselViewHolder(view);
    }

    public void bindCarousel(CarouselModule carouselModule, CarouselViewHolder holder, int position, AnalyticsAdapter parentAdapter) {
        final com.solvirel.api.models.DiscoverModule module = carouselModule.getModuleData();

        holder.titleView.setText(module.getTitle());
        holder.hideMoreButton();

        final CarouselRecyclerView recyclerView = holder.recyclerView2;
        recyclerView.setCallback(this::postCarouselEvent);

        // The CarouselModule doubles as the adapter's DiscoverModule callback, giving it the
        // tracking id for its analytics events.
        final AnalyticsAdapter adapter = new CollectionCarouselAdapter(getFragment2().getActivity(), module.getCollections(), carouselModule);
        recyclerView.setAdapter(adapter);
        adapter.setRecyclerView(recyclerView);
        AnalyticsScrollListener.replaceOn(recyclerView, adapter);
        adapter.setParentAdapter(parentAdapter, position);
        holder.setRecyclerView(recyclerView);
    }

    @Override
    public String toString() {
        return "CollectionCarouselModuleHandler";
    }
}
