/*
 * Renders Discover modules whose type is curated_list_carousel as a horizontal carousel of
 * collection summary cards. handles selects such modules, and hasValidData rejects any without a
 * title or collections. createModule wraps the API data in a CarouselModule through
 * DiscoverTrackerFactory, and bindViewHolder casts it back and delegates to bindCarousel.
 * bindCarousel builds a fresh CollectionSummaryAdapter for each bind, wires scroll analytics and
 * the parent adapter, and forwards the carousel's touch actions to the host.
 */
package app.collections2;

import app.analytics.recycler.AnalyticsAdapter;
import app.analytics3.AnalyticsScrollListener;
import app.analytics3.ViewIdProvider;
import app.carousel.CarouselViewHolder;
import app.discover.modules2.FilterListener;
import app.discover.modules2.FilterViewHolder;
import app.discover.modules2.ModuleHandler;
import app.discover.tracking.CarouselModule;
import app.discover.tracking.DiscoverTrackerFactory;
import app.resources.LayoutIds;

import android.text.TextUtils;
import android.view.View;


import androidx.fragment.app.Fragment;

import com.solvirel.api.models.DiscoverModule;
import com.solvirel.app.ui.CarouselRecyclerView;

public class CuratedListCarouselModuleHandler extends ModuleHandler {

    public CuratedListCarouselModuleHandler(Fragment host, FilterListener listener) {
        super(host, listener);
    }

    @Override
    public boolean handles(com.solvirel.api.models.DiscoverModule discoverModuleList) {
        // The type string must match the enum constant's name exactly; a null type gives false
        // instead of throwing.
        return DiscoverModule.ModuleType.curated_list_carousel.name().equals(discoverModuleList.getType());
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.curatedListCarouselModule;
    }

    @Override
    public void bindViewHolder(app.discover.modules2.DiscoverModule module, FilterViewHolder holder, int position, AnalyticsAdapter parentAdapter) {
        // Both casts rely on the module coming from createModule and the holder from
        // createViewHolder.
        CarouselModule carouselModule = (CarouselModule) module;
        bindCarousel(carouselModule, (CarouselViewHolder) holder, position, parentAdapter);
    }

    @Override
    public boolean hasValidData(com.solvirel.api.models.DiscoverModule module) {
        // A title plus at least one collection is required; for example, a titled module with an
        // empty array is rejected.
        return !TextUtils.isEmpty(module.getTitle()) && module.getCollections() != null && module.getCollections().length >= 1;
    }

    @Override
    public CarouselModule createModule(com.solvirel.api.models.DiscoverModule discoverModuleAdapter, app.discover.modules2.DiscoverModule.DiscoverModuleMetadata metadata) {
        return new DiscoverTrackerFactory(this, discoverModuleAdapter, metadata).createDefaultTracker();
    }

    @Override
    public CarouselViewHolder createViewHolder(View view) {
        return new CarouselViewHolder(view);
    }

    public void bindCarousel(CarouselModule carouselModule, CarouselViewHolder holder, int position, AnalyticsAdapter parentAdapter) {
        final com.solvirel.api.models.DiscoverModule module = carouselModule.getModuleData();
        final CarouselRecyclerView recyclerView = holder.recyclerView2;
        // Re-registered on every bind so touch actions on a recycled carousel reach this handler.
        recyclerView.setCallback(this::postCallback);

        ViewIdProvider carouselAnalytics = carouselModule.getMetadata().getTrackingSession();

        holder.bindHeader(module.getTitle(), module.getSubtitle());
        holder.hideMoreButton();

        // The module's hasMetadataTitle result becomes the adapter's analyticsEnabled flag, so
        // view logging happens only for modules with a metadata title.
        AnalyticsAdapter adapter = new CollectionSummaryAdapter.Builder(getFragment().getActivity(), module.getCollections())
                .setAnalytics(carouselModule.hasMetadataTitle(), carouselAnalytics)
                .build();

        recyclerView.setAdapter(adapter);
        adapter.setRecyclerView(recyclerView);
        // Attaches scroll-based view tracking for the new adapter, and setParentAdapter records
        // this carousel's position in the outer list.
        AnalyticsScrollListener.replaceOn(recyclerView, adapter);
        adapter.setParentAdapter(parentAdapter, position);
        holder.setRecyclerView(recyclerView);
    }

    private void postCallback(final CarouselRecyclerView.TouchAction action) {
        // Wraps the raw touch action so the host receives it through its generic item-action
        // callback.
        host.onItemAction(new CarouselRecyclerView.ActionWrapper(action));
    }

    @Override
    public String toString() {
        return "CuratedListCarouselModuleHandler";
    }

}
