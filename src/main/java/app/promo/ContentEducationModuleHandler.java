/*
 * Matches modules of the content type description promo type and renders them with a
 * ContentEducationBinder. Every module of that type passes hasValidData, since the binder uses
 * only local string resources and a promo image URL built from screen metrics, not data from the
 * module. createModule wraps the module in the default tracker, and each bind creates a new binder
 * for the holder.
 */
package app.promo;

import app.analytics.recycler.AnalyticsAdapter;
import app.discover.modules2.DiscoverModule;
import app.discover.modules2.FilterListener;
import app.discover.modules2.FilterViewHolder;
import app.discover.modules2.ModuleHandler;
import app.discover.tracking.CarouselModule;
import app.discover.tracking.DiscoverTrackerFactory;
import app.resources.LayoutIds;

import android.view.View;

import androidx.fragment.app.Fragment;


public class ContentEducationModuleHandler extends ModuleHandler {

    public ContentEducationModuleHandler(Fragment fragment, FilterListener listener) {
        super(fragment, listener);
    }

    @Override
    public boolean handles(com.solvirel.api.models.DiscoverModule moduleData) {
        return com.solvirel.api.models.DiscoverModule.ModuleType.client_document_promo_content_type_description.name().equals(moduleData.getType());
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.module_content_education_promo;
    }

    @Override
    public void bindViewHolder(DiscoverModule module, FilterViewHolder holder, int position, AnalyticsAdapter parentAdapter) {
        // The casts assume the module came from createModule and the holder from createViewHolder.
        bindDescription((CarouselModule) module, (ContentEducationPromoViewHolder) holder, position, parentAdapter);
    }

    @Override
    public boolean hasValidData(com.solvirel.api.models.DiscoverModule moduleData) {
        return true;
    }

    @Override
    public CarouselModule createModule(com.solvirel.api.models.DiscoverModule moduleData, DiscoverModule.DiscoverModuleMetadata discoverMetaData) {
        return new DiscoverTrackerFactory(this, moduleData, discoverMetaData).createDefaultTracker();
    }

    @Override
    public ContentEducationPromoViewHolder createViewHolder(View view) {
        return new ContentEducationPromoViewHolder(view);
    }

    public void bindDescription(CarouselModule carousel, ContentEducationPromoViewHolder holder, final int position, AnalyticsAdapter parentAdapter) {
        // Only the holder is used; the carousel, position and parent adapter are ignored, and a
        // fresh binder reloads its strings on each bind.
        new ContentEducationBinder(holder).bind();
    }
}
