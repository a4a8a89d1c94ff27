/*
 * Handles discover modules of the section_header type. It accepts them by type alone, treats those
 * without a title as invalid data, builds a default tracker and view holder, and binds by passing
 * the module data to a new SectionHeaderBinder.
 */
package app.sectionheader;


import app.discover.modules2.FilterListener;
import app.discover.modules2.FilterViewHolder;
import app.discover.modules2.ModuleHandler;
import app.analytics.recycler.AnalyticsAdapter;
import resources.LayoutRes;
import app.discover.tracking.CarouselModule;
import app.discover.tracking.DiscoverTrackerFactory;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.solvirel.api.models.DiscoverModule;

public class SectionHeaderModuleHandler extends ModuleHandler {

    public SectionHeaderModuleHandler(Fragment fragment, FilterListener filterListener) {
        super(fragment, filterListener);
    }

    @Override public boolean handles(DiscoverModule module) {
        return DiscoverModule.ModuleType.section_header.name().equals(module.getType());
    }

    @Override public int getLayoutResId() {
        return LayoutRes.sectionHeaderModule;
    }

    @Override
    public void bindViewHolder(final app.discover.modules2.DiscoverModule module,
            FilterViewHolder viewHolder, int position, AnalyticsAdapter adapterPosition) {
        // The cast relies on the module having been built by createModule, which returns a
        // CarouselModule.
        CarouselModule carouselModule = (CarouselModule) module;
        final SectionHeaderViewHolder holder = (SectionHeaderViewHolder) viewHolder;
        bindSectionHeader(carouselModule, holder, position, adapterPosition);
    }

    /**
     * Unlike handles, this checks the title, and an empty or null title makes the module invalid.
     */
    @Override
    public boolean hasValidData(DiscoverModule module) {
        return !TextUtils.isEmpty(module.getTitle());
    }

    @Override
    public CarouselModule createModule(DiscoverModule module, app.discover.modules2.DiscoverModule.DiscoverModuleMetadata metadata) {
        return new DiscoverTrackerFactory(this, module, metadata)
                .createDefaultTracker();
    }

    @Override
    public SectionHeaderViewHolder createViewHolder(View view) {
        return new SectionHeaderViewHolder(view);
    }

    /**
     * The title, subtitle and aux values all come from the raw module data returned by
     * getModuleData.
     */
    public void bindSectionHeader(CarouselModule carousel, SectionHeaderViewHolder holder,
            int position, AnalyticsAdapter adapterPosition) {
        new SectionHeaderBinder(holder, carousel.getModuleData()).bind();
    }

    @Override
    public String toString() {
        return "SectionHeaderModuleHandler";
    }

}
