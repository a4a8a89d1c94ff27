/*
 * Handles discover modules of type editors_picks and turns each one into a titled horizontal
 * carousel. onDataUpdated first prunes the module's documents to those with an editorial blurb.
 * bindCarousel later fetches fragment-scoped view models and builds an EditorialCarouselAdapter
 * over the module. It hooks the adapter to the recycler view, scroll tracking and the parent
 * analytics adapter, and passes a callback that reports item taps through logCarouselEvent. The
 * analytics field is filled in bindCarousel, so logCarouselEvent works only after a bind.
 */
package app.discover.editorial;

import app.resources.AppResourceIds;
import app.resources.LayoutIds;

import app.carousel.CarouselViewHolder;
import app.carousel.ObdeVioModuleHandler;
import app.carousel.widgets.CarouselItemDecoration;


import app.discover.modules2.FilterListener;
import app.discover.modules2.FilterViewHolder;
import app.discover.modules2.ModuleHandler;

import app.model.FeedSection;
import app.model.ModuleType;

import app.analytics.recycler.AnalyticsAdapter;
import app.analytics3.AnalyticsScrollListener;

import app.discover.tracking.CarouselModule;

import app.ui.model.ThumbnailViewModel;

import quickview.NavigateToContentPreviewViewModel;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.solvirel.api.models.Document;
import com.solvirel.api.models.DiscoverModule;
import com.solvirel.app.ui.CarouselRecyclerView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class EditorialCarouselModuleHandler extends ObdeVioModuleHandler {
    /**
     * Assigned on every bindCarousel and read only by logCarouselEvent.
     */
    private NavigateToContentPreviewViewModel analytics;
    public EditorialCarouselModuleHandler(Fragment fragment, FilterListener listener) {
        super(fragment, listener);
    }

    private void onCarouselEvent(CarouselRecyclerView.TouchAction action) {
        // Wraps carousel touch actions and forwards them to the host listener.
        host.onItemAction(new CarouselRecyclerView.ActionWrapper(action));
    }

    private void logCarouselEvent(FeedSection feedSection, ModuleType moduleType, CarouselModule module, int pageNumber, String correlationId) {
        // The value c from the adapter callback arrives here as pageNumber. The false flag and the
        // module's analytics id string are passed on unchanged.
        analytics.navigateToContentPreview(pageNumber, feedSection, moduleType, false, module.getMetadata().getAnalyticsId().toString(), correlationId);
    }

    @Override
    public boolean handles(DiscoverModule discoverModule) {
        return DiscoverModule.ModuleType.editors_picks.name().equals(discoverModule.getType());
    }

    @Override
    public FilterViewHolder createViewHolder(View view) {
        return createHolder(view);
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.editorialCarouselModule;
    }

    @Override
    public void bindViewHolder(app.discover.modules2.DiscoverModule module, FilterViewHolder holder, int pageNumber, AnalyticsAdapter parentAnalyticsAdapter) {
        bindCarousel((CarouselModule) module, (CarouselViewHolder) holder, pageNumber, parentAnalyticsAdapter);
    }

    @Override
    public void onDataUpdated(DiscoverModule moduleData) {
        //Remove all items without editorial description blurb.
        final List<Document> validDocuments = validateItems(moduleData, moduleData.getDocuments(), new ModuleHandler.ItemValidator() {

            // A document passes only if it has a blurb whose title and description are both
            // non-empty; the footer is not required. Of five documents where two lack a
            // description, three remain.
            public boolean hasEditorialBlurb(Document document) {
                return document.getEditorialBlurb() != null
                        && !TextUtils.isEmpty(document.getEditorialBlurb().getTitle())
                        && !TextUtils.isEmpty(document.getEditorialBlurb().getDescription());
            }

            @Override
            public boolean isValid(@NonNull Object item) {
                return hasEditorialBlurb((Document) item);
            }
        });

        // The pruned list replaces the module's documents in place, so anything that reads
        // moduleData afterwards sees only documents with a blurb.
        Document[] newDocuments = new Document[validDocuments.size()];
        newDocuments = validDocuments.toArray(newDocuments);
        moduleData.setDocuments(newDocuments);
    }

    @NotNull
    @Override
    public CarouselViewHolder createHolder(View view) {
        CarouselViewHolder holder = super.createHolder(view);
        // Added once when the holder is created rather than in bindCarousel, so rebinding a
        // recycled holder does not stack decorations.
        holder.recyclerView2.addItemDecoration(new CarouselItemDecoration(view.getContext()));
        return holder;
    }

    @NonNull
    @Override
    public String toString() {
        return "EditorialCarouselModuleHandler";
    }

    public void bindCarousel(final CarouselModule module, final CarouselViewHolder holder,
                             final int pageNumber, AnalyticsAdapter parentAnalyticsAdapter) {

        final DiscoverModule discoverModule = module.getModuleData();
        // Both view models are scoped to the fragment, so every carousel bound by this handler
        // shares the same instances.
        final ThumbnailViewModel viewModel = new ViewModelProvider(getFragment2()).get(ThumbnailViewModel.class);
        this.analytics = new ViewModelProvider(getFragment2()).get(NavigateToContentPreviewViewModel.class);

        holder.titleView.setText(discoverModule.getTitle());
        // The more button is hidden, yet its content description is still set at the end of the
        // bind.
        holder.moreButton.setVisibility(View.GONE);

        final CarouselRecyclerView recyclerView = holder.recyclerView2;
        recyclerView.setCallback(this::onCarouselEvent);

        final FeedSection feedSection = module.getMetadata().getViewEventListener().toContentType();
        final ModuleType moduleType = ModuleType.DOCUMENT_CAROUSEL;
        // The source id and the module value are joined by an underscore; source "home" gives
        // "home_" followed by the DOCUMENT_CAROUSEL value.
        String baseAccessibilityText = feedSection.getSourceId() + "_" + moduleType.getValue();

        final AnalyticsAdapter analyticsAdapter = new EditorialCarouselAdapter(getFragment2().getActivity(), getFragment2().getViewLifecycleOwner(), module,
                discoverModule, host, pageNumber, baseAccessibilityText, viewModel,
                (c, correlationId) -> logCarouselEvent(feedSection, moduleType, module, c, correlationId));

        recyclerView.setAdapter(analyticsAdapter);
        analyticsAdapter.setRecyclerView(recyclerView);
        AnalyticsScrollListener.replaceOn(recyclerView, analyticsAdapter);

        // Links the carousel's analytics to the enclosing feed adapter at the same page number the
        // adapter was built with.
        analyticsAdapter.setParentAdapter(parentAnalyticsAdapter, pageNumber);
        holder.setRecyclerView(recyclerView);

        holder.moreButton.setContentDescription(getFragment2().getContext().getString(AppResourceIds.moreButtonDescription, discoverModule.getTitle()));
    }
}
