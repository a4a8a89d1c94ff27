/*
 * Discover-screen handler for modules whose type string is client_spinner. It accepts every such
 * module as valid and builds its tracking module with the default tracker from
 * DiscoverTrackerFactory. It shows the spinner module layout in a FilterViewHolder. Binding casts
 * the module to CarouselModule and then does nothing further.
 */
package ui.handlers;

import app.analytics.recycler.AnalyticsAdapter;

import app.discover.modules2.FilterListener;
import app.discover.modules2.FilterViewHolder;
import app.discover.modules2.ModuleHandler;
import app.discover.tracking.CarouselModule;
import app.discover.tracking.DiscoverTrackerFactory;
import app.resources.ResTypeD;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.solvirel.api.models.DiscoverModule;

public class SpinnerHandler extends ModuleHandler {

    public SpinnerHandler(Fragment fragment, FilterListener filterListener) {
        super(fragment, filterListener);
    }

    @Override
    public boolean handles(DiscoverModule module) {
        // Calling equals on the enum name rather than on the module type means a null type returns
        // false instead of throwing.
        return DiscoverModule.ModuleType.client_spinner.name().equals(module.getType());
    }

    @Override
    public boolean hasValidData(DiscoverModule module) {
        // No data checks are made, so any module this handler matches is treated as displayable.
        return true;
    }

    @Override
    public CarouselModule createModule(DiscoverModule module, app.discover.modules2.DiscoverModule.DiscoverModuleMetadata metadata) {
        return new DiscoverTrackerFactory(this, module, metadata).createDefaultTracker();
    }

    @Override
    public int getLayoutResId() {
        return ResTypeD.spinner_module;
    }

    @Override
    public FilterViewHolder createViewHolder(View itemView) {
        return new FilterViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(
            app.discover.modules2.DiscoverModule module, FilterViewHolder holder, int position, AnalyticsAdapter adapter) {
        // The cast throws ClassCastException if the module passed in is not a CarouselModule.
        bindCarouselViewHolder((CarouselModule) module, holder, position, adapter);
    }

    public void bindCarouselViewHolder(
            CarouselModule carouselModule, FilterViewHolder holder, int position, AnalyticsAdapter adapter) {}

    @Override
    public String toString() {
        return "SpinnerHandler";
    }

}
