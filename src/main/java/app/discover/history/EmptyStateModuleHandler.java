/*
 * Discover-module handler for the empty-state module type. handles selects modules by type string,
 * hasValidData requires a non-empty title, createModule wraps the data in a CarouselModule
 * tracker, createViewHolder builds an EmptyStateViewHolder, and bindViewHolder casts both back
 * before filling the title and optional subtitle.
 */
package app.discover.history;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.analytics.recycler.AnalyticsAdapter;

import app.discover.modules2.DiscoverModule.DiscoverModuleMetadata;
import app.discover.modules2.FilterListener;
import app.discover.modules2.FilterViewHolder;
import app.discover.modules2.ModuleHandler;
import app.discover.tracking.CarouselModule;
import app.discover.tracking.DiscoverTrackerFactory;
import app.resources.ResTypeD;
import app.resources.ResourceIds;

import com.solvirel.api.models.DiscoverModule;

public class EmptyStateModuleHandler extends ModuleHandler {

    public EmptyStateModuleHandler(Fragment fragment, FilterListener filterListener) {
        super(fragment, filterListener);
    }

    @Override
    public boolean handles(DiscoverModule module) {
        // Matches when the module type string equals the empty_state constant's name; a null type
        // gives false rather than an exception.
        return DiscoverModule.ModuleType.empty_state.name().equals(module.getType());
    }

    @Override
    public int getLayoutResId() {
        return ResTypeD.moduleEmptyState;
    }

    @Override
    public void bindViewHolder(app.discover.modules2.DiscoverModule module, FilterViewHolder holder, int databaseId, AnalyticsAdapter adapter) {
        // The casts assume the module came from createModule and the holder from createViewHolder;
        // any other types throw ClassCastException.
        bindViews((CarouselModule) module, (EmptyStateViewHolder) holder, databaseId, adapter);
    }

    @Override
    public boolean hasValidData(DiscoverModule module) {
        // A null or empty title marks the module invalid, since bindViews always writes the title.
        return !TextUtils.isEmpty(module.getTitle());
    }

    @Override
    public CarouselModule createModule(DiscoverModule dm, DiscoverModuleMetadata metaData) {
        return new DiscoverTrackerFactory(this, dm, metaData).createDefaultTracker();
    }

    @Override
    public EmptyStateViewHolder createViewHolder(View view) {
        return new EmptyStateViewHolder(view);
    }

    public void bindViews(CarouselModule mTracker, EmptyStateViewHolder vh, int databaseId, AnalyticsAdapter adapter) {
        DiscoverModule dm = mTracker.getModuleData();
        vh.titleView.setText(dm.getTitle());
        // A null or empty subtitle hides the view; setting GONE explicitly clears a VISIBLE state
        // left by an earlier bind of the same holder.
        if (!TextUtils.isEmpty(dm.getSubtitle())) {
            vh.subtitleView.setText(dm.getSubtitle());
            vh.subtitleView.setVisibility(View.VISIBLE);
        } else {
            vh.subtitleView.setVisibility(View.GONE);
        }
    }

    @Override
    public String toString() {
        return "EmptyStateModuleHandler";
    }

    /**
     * Looks up the title and subtitle views once at construction, so bindViews can set them
     * without searching the view tree again.
     */
    static class EmptyStateViewHolder extends FilterViewHolder {
        private final TextView titleView;
        private final TextView subtitleView;

        EmptyStateViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ResourceIds.title);
            subtitleView = itemView.findViewById(ResourceIds.subtitle);
        }
    }
}
