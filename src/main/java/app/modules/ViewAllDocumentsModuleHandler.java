/*
 * Module handler that renders a discover module as a single button which opens the module's first
 * collection. handles() accepts modules whose type string equals the view_trusted_source constant.
 * hasValidData() then rejects modules without a title, or without a trusted first collection
 * holding at least three document ids. createModule wraps the raw module in a CarouselModule
 * through the tracker factory, and createViewHolder makes a ButtonModuleViewHolder. bindViewHolder
 * forwards to bindView, which sets the button text and click handler.
 */
package app.modules;

import app.analytics.SolvirelAnalytics;
import app.analytics.recycler.AnalyticsAdapter;
import app.discover.modules2.FilterListener;
import app.discover.modules2.FilterViewHolder;
import app.discover.modules2.ModuleHandler;
import app.discover.tracking.ButtonModuleViewHolder;
import app.discover.tracking.CarouselModule;
import app.discover.tracking.DiscoverTrackerFactory;
import app.resources.ResTypeD;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.solvirel.api.models.DiscoverModule;
import com.solvirel.api.models.legacy.CollectionLegacy;
import com.solvirel.app.library.CollectionViewFragment;

public class ViewAllDocumentsModuleHandler
        extends ModuleHandler<CarouselModule, ButtonModuleViewHolder> {
    public ViewAllDocumentsModuleHandler(Fragment owner, FilterListener filterListener) {
        super(owner, filterListener);
    }

    @Override
    public boolean handles(DiscoverModule module) {
        // Calling equals on the constant's name means a null module type gives false rather than
        // an exception.
        return DiscoverModule.ModuleType.view_trusted_source.name().equals(module.getType());
    }

    @Override
    public int getLayoutResId() {
        return ResTypeD.view_all_documents_module;
    }

    @Override
    public void bindViewHolder(
            CarouselModule aModule,
            ButtonModuleViewHolder aViewHolder,
            int aPosition,
            AnalyticsAdapter aAnalyticsAdapter) {
        // Delegates to bindView, so the binding logic lives in one public method.
        bindView(
                (CarouselModule) aModule,
                (ButtonModuleViewHolder) aViewHolder,
                aPosition,
                aAnalyticsAdapter);
    }

    @Override
    public boolean hasValidData(DiscoverModule module) {
        // A title is required because bindView uses it as the button text; null and empty titles
        // are both rejected.
        if (TextUtils.isEmpty(module.getTitle())) {
            return false;
        }

        // This null-or-empty check must come before the index 0 access below, and the click
        // handler in bindView also reads that same first element.
        if (module.getCollections() == null || module.getCollections().length == 0) {
            return false;
        }

        CollectionLegacy collection = module.getCollections()[0];
        // Example: a trusted collection with two doc ids is rejected and one with three passes; an
        // untrusted collection fails whatever its size.
        if (!collection.isTrustedSource() || collection.getDocIds().size() < 3) {
            return false;
        }

        return true;
    }

    @Override
    public CarouselModule createModule(
            DiscoverModule module,
            app.discover.modules2.DiscoverModule.DiscoverModuleMetadata metadata) {
        return new DiscoverTrackerFactory(this, module, metadata).createDefaultTracker();
    }

    @Override
    public ButtonModuleViewHolder createViewHolder(View view) {
        return new ButtonModuleViewHolder(view);
    }

    public void bindView(
            final CarouselModule carousel,
            ButtonModuleViewHolder viewHolder,
            int position,
            AnalyticsAdapter analyticsAdapter) {
        // The module data is read once at bind time; the click listener captures it and the
        // carousel, so a later click uses the values from this bind.
        final DiscoverModule module = carousel.getModuleData();
        viewHolder.button.setText(module.getTitle());

        viewHolder.button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click is logged with the carousel's tracking id and the module's
                        // analytics id before navigation starts.
                        SolvirelAnalytics.ModuleAnalytics.logRecommendationClick(
                                carousel.getMetadata().getTrackingId(), module.getAnalyticsId());
                        // The event name handed to the collection screen is derived from the
                        // carousel's view event listener value and the module type.
                        String eventName =
                                SolvirelAnalytics.BookPageAnalytics.eventNameWithSuffix(
                                        carousel.getMetadata().getViewEventListener(), module.getType());

                        // The activity is looked up when the button is clicked, not when it is
                        // bound.
                        CollectionViewFragment.launch(
                                module.getCollections()[0], getFragment2().getActivity(), eventName);
                    }
                });
    }

    @Override
    public String toString() {
        return "ViewAllDocumentsModuleHandler";
    }
}
