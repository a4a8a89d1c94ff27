/*
 * Handles discover modules of type empty_profile. It claims a module whose type string matches and
 * rejects one without a title. It builds a default tracking module for the data through
 * DiscoverTrackerFactory. It then binds only the title into a small view holder made from the
 * empty-profile layout. The surrounding ModuleHandler code decides when handles, hasValidData,
 * createModule, createViewHolder and bindViewHolder are called.
 */
package app.profile;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.analytics.recycler.AnalyticsAdapter;

import app.discover.modules2.FilterListener;
import app.discover.modules2.FilterViewHolder;
import app.discover.modules2.ModuleHandler;
import app.discover.tracking.CarouselModule;
import app.discover.tracking.DiscoverTrackerFactory;
import app.resources.ResTypeD;
import app.resources.ResourceIds;

import com.solvirel.api.models.DiscoverModule;
import com.solvirel.api.models.DiscoverModule.ModuleType;

public class EmptyProfileModuleHandler extends ModuleHandler {

    public EmptyProfileModuleHandler(final Fragment fragment, final FilterListener presenter) {
        super(fragment, presenter);
    }

    @Override
    public boolean hasValidData(final DiscoverModule module) {
        // A null or empty title makes the module invalid, because the title is the only thing
        // binding puts on screen.
        return !TextUtils.isEmpty(module.getTitle());
    }

    @Override
    public CarouselModule createModule(final DiscoverModule data, final app.discover.modules2.DiscoverModule.DiscoverModuleMetadata metadata) {
        return new DiscoverTrackerFactory(this, data, metadata).createDefaultTracker();
    }

    @Override
    public EmptyProfileViewHolder createViewHolder(final View root) {
        return new EmptyProfileViewHolder(root);
    }

    @Override
    public void bindViewHolder(final app.discover.modules2.DiscoverModule unchecked, final FilterViewHolder unchecked2, final int position, final AnalyticsAdapter adapter) {
        // These casts assume the module came from createModule and the holder from
        // createViewHolder. Any other types throw ClassCastException.
        final CarouselModule module = (CarouselModule) unchecked;
        final EmptyProfileViewHolder viewHolder = (EmptyProfileViewHolder) unchecked2;
        bindTitle(module, viewHolder, position, adapter);
    }

    public void bindTitle(final CarouselModule module, final EmptyProfileViewHolder viewHolder, final int position, final AnalyticsAdapter adapter) {
        final DiscoverModule moduleData = module.getModuleData();
        viewHolder.titleView.setText(moduleData.getTitle());
    }

    @Override
    public boolean handles(final DiscoverModule module) {
        // The check compares against the enum constant's name, so the type must be exactly
        // "empty_profile", case included. Calling equals on the constant means a null type simply
        // gives false.
        return ModuleType.empty_profile.name().equals(module.getType());
    }

    @Override
    public int getLayoutResId() {
        return ResTypeD.layoutEmptyProfile;
    }

    @Override
    public String toString() {
        return "EmptyProfileModuleHandler";
    }

    static class EmptyProfileViewHolder extends FilterViewHolder {

        public final TextView titleView;

        public EmptyProfileViewHolder(final View view) {
            super(view);
            titleView = view.findViewById(ResourceIds.emptyProfileTitle);
        }
    }
}
