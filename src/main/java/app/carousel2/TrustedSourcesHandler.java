/*
 * Handles discover modules of the trusted source carousel type. Data counts as valid only if the
 * base check passes and the module has at least one collection. On update, collections with fewer
 * than three doc IDs are dropped and the rest are written back. Each carousel gets a
 * CollectionCarouselAdapter in a list layout rather than a grid.
 */
package app.carousel2;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.discover.tracking.BaseModuleHandler;
import app.discover.tracking.CarouselModule;
import app.discover.tracking.RecyclerModuleViewHolder;
import app.analytics.SolvirelAnalytics;
import app.discover.modules2.FilterListener;
import app.analytics.recycler.AnalyticsAdapter;

import com.solvirel.api.models.DiscoverModule;
import com.solvirel.api.models.legacy.CollectionLegacy;

public class TrustedSourcesHandler extends BaseModuleHandler {

    public TrustedSourcesHandler(Fragment fragment, final FilterListener onFilteredList) {
        super(fragment, onFilteredList);
    }

    private static boolean hasEnoughDocIds(CollectionLegacy collection) {
        // For example, two doc IDs fail the check and three pass.
        return collection.getDocIds().size() >= 3;
    }

    @Override
    public boolean handles(DiscoverModule module) {
        // Matches by comparing the enum constant's name with the module's type string; a null type
        // simply fails to match.
        return DiscoverModule.ModuleType.trusted_source_carousel.name().equals(module.getType());
    }

    @Override
    public boolean hasValidData(DiscoverModule newData) {
        final boolean baseValid = super.hasValidData(newData);
        // The null check comes before the length read, so a module without collections fails
        // instead of throwing.
        return baseValid
                && newData.getCollections() != null
                && newData.getCollections().length > 0;
    }

    @Override
    public void onDataUpdated(DiscoverModule module) {
        CollectionLegacy[] filteredCollections = (CollectionLegacy[]) validateItems(module, module.getCollections(),
                collection -> hasEnoughDocIds((CollectionLegacy) collection)).toArray(new CollectionLegacy[0]);
        module.setCollections(filteredCollections);
    }

    @Override
    public AnalyticsAdapter createAdapter(CarouselModule module, int position) {
        // The source name given to the adapter is built from the view event listener and the
        // module type, and is passed on when a click opens a collection.
        return new CollectionCarouselAdapter(
                getFragment().getActivity(),
                module,
                module.getModuleData().getCollections(),
                SolvirelAnalytics.BookPageAnalytics.eventNameWithSuffix(module.getMetadata().getViewEventListener(), module.getModuleData().getType()));
    }

    @Override
    public boolean isGridLayout() {
        return false;
    }

    @Override
    public String toString() {
        return "TrustedSourcesHandler";
    }

    @Override
    public RecyclerModuleViewHolder createViewHolder(View itemView) {
        return new RecyclerModuleViewHolder(itemView);
    }
}
