/*
 * Handles discover modules of type view_all_button by rendering a single button that opens an
 * interest listing and logs the tap. Unlike the carousel handler, it accepts any module data. It
 * builds its tracker module through DiscoverTrackerFactory's default.
 */
package app.discover.viewall;

import app.resources.AppResourceIds;
import app.resources.LayoutIds;

import app.analytics.SolvirelAnalytics;
import app.analytics.recycler.AnalyticsAdapter;


import app.discover.modules2.FilterListener;
import app.discover.modules2.FilterViewHolder;
import app.discover.modules2.ModuleHandler;

import app.discover.tracking.ButtonModuleViewHolder;
import app.discover.tracking.CarouselModule;
import app.discover.tracking.DiscoverTrackerFactory;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.solvirel.api.ApiRequest;
import com.solvirel.api.models.DiscoverModule;
import com.solvirel.app.discover_modules.ModulesNavigator;

public class ViewAllModuleHandler extends ModuleHandler {

    public ViewAllModuleHandler(Fragment fragment, FilterListener listener) {
        super(fragment, listener);
    }

    @Override
    public boolean handles(DiscoverModule module) {
        return DiscoverModule.ModuleType.view_all_button.name().equals(module.getType());
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.viewAllButtonModule;
    }

    @Override
    public void bindViewHolder(app.discover.modules2.DiscoverModule dataModule, FilterViewHolder holder, int pageNumber, AnalyticsAdapter parentAnalyticsAdapter) {
        // Expects a CarouselModule and a ButtonModuleViewHolder; anything else fails these casts.
        bindViewAll((CarouselModule) dataModule, (ButtonModuleViewHolder) holder, pageNumber, parentAnalyticsAdapter);
    }

    @Override
    public boolean hasValidData(DiscoverModule moduleData) {
        // Always true, so a view-all module is shown even when it carries no documents.
        return true;
    }

    @Override
    public CarouselModule createModule(DiscoverModule data, app.discover.modules2.DiscoverModule.DiscoverModuleMetadata metadata) {
        return new DiscoverTrackerFactory(this, data, metadata).createDefaultTracker();
    }

    @Override
    public ButtonModuleViewHolder createViewHolder(View view) {
        return new ButtonModuleViewHolder(view);
    }

    @NonNull
    @Override
    public String toString() {
        return "ViewAllDocumentsModuleHandler";
    }

    public void bindViewAll(final CarouselModule module, ButtonModuleViewHolder holder, int pageNumber, AnalyticsAdapter parentAnalyticsAdapter) {
        // Falls back to the default view-all string when the module data is absent or its title is
        // null or empty.
        if (module.getModuleData() != null && !TextUtils.isEmpty(module.getModuleData().getTitle())) {
            holder.button.setText(module.getModuleData().getTitle());
        } else {
            holder.button.setText(getFragment2().getString(AppResourceIds.viewAllDefaultText));
        }

        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the interest screen for the module's position, document and name, always
                // sorted by best sellers.
                ModulesNavigator.openInterestFragment(getFragment2().getActivity(), module.getMetadata().getPosition(), module.getMetadata().getDocument(), module.getMetadata().getName(), ApiRequest.InterestDocumentsRequest.SortType.best_sellers.name());
                // Module data is checked again at click time. When it is null, the event is logged
                // under the view_all_button type name.
                SolvirelAnalytics.DiscoverAnalytics.logViewAllViewed(module.getModuleData() != null ? module.getModuleData().getType() : DiscoverModule.ModuleType.view_all_button.name(), module.getMetadata().getDocument(), module.getMetadata().getPosition());
                // Logs the module click with the tracking and analytics ids from the metadata,
                // after navigation has been started.
                SolvirelAnalytics.ModuleAnalytics.logModuleClick(module.getMetadata().getTrackingId(), module.getMetadata().getAnalyticsId());
            }
        });
    }
}
