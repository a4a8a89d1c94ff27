/*
 * Renders one discover-feed module as a horizontal carousel. handles decides which modules
 * qualify, createHolder adds an item decoration, and bindCarousel sets up the header, the "see
 * all" button and the inner adapter. A document-carousel module qualifies only if its display
 * variant is in supportedVariants, with "portrait_metadata_large" as the default; other modules
 * qualify by matching carouselTypes. Each bind fetches three view models from the fragment. The
 * "library_recent" variant gets a SaveForLaterAdapter and every other variant gets an
 * ArticleVariants adapter. The inner list's layout state is saved under the module number when it
 * leaves the window and restored on the next bind.
 */
package obdevio;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.SolvirelAnalytics;
import app.analytics.recycler.AnalyticsAdapter;
import app.analytics3.AnalyticsScrollListener;
import app.browse.CarouselViewModel;
import app.carousel.ArticleVariants;

import app.carousel.CarouselViewHolder;

import app.discover.modules2.FilterListener;
import app.discover.modules2.FilterViewHolder;
import app.discover.tracking.CarouselModule;
import app.model.FeedSection;
import app.model.ModuleType;
import app.resid.ColorRes;
import app.resources.AppResourceIds;
import app.resources.DimenRes;
import resources.LayoutRes;
import app.ui.model.ThumbnailViewModel;
import quickview.NavigateToContentPreviewViewModel;
import saveforlater.SaveForLaterAdapter;
import app.carousel.widgets.CarouselItemDecoration;

import com.solvirel.api.models.DiscoverModule;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.ui.CarouselRecyclerView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ObdeVioModuleHandler extends app.carousel.ObdeVioModuleHandler {
    public static final Integer layoutResId = LayoutRes.obdeVioModule;
    /**
     * Module types that handles accepts without checking a display variant.
     */
    private static final DiscoverModule.ModuleType[] carouselTypes = new DiscoverModule.ModuleType[]{DiscoverModule.ModuleType.solvirel_selects, DiscoverModule.ModuleType.solvirel_selects_interest, DiscoverModule.ModuleType.saved_for_later};
    /**
     * Display variants accepted for document carousels. A module with no variant falls back to
     * "portrait_metadata_large", which is in this set.
     */
    private static final Set supportedVariants = new HashSet(Arrays.asList(new String[]{"thumbnail", "library_recent", "thumbnail_large", "portrait_metadata", "portrait_metadata_large", "article"}));
    /**
     * These three fields are reassigned on every bindCarousel call, so they hold the view models
     * of the last module bound. reportItemClick reads feedViewModel when the click happens, not
     * when the row was bound.
     */
    private NavigateToContentPreviewViewModel feedViewModel;
    private ThumbnailViewModel sharedViewModel;
    private CarouselViewModel viewModel;
    public ObdeVioModuleHandler(Fragment fragment, FilterListener filterListener) {
        super(fragment, filterListener);
    }

    private void postEvent(CarouselRecyclerView.TouchAction event) {
        // Wraps the touch event and hands it to the host field inherited from the base class.
        this.host.onItemAction(new CarouselRecyclerView.ActionWrapper(event));
    }

    private void reportItemClick(FeedSection feedSection, ModuleType moduleType, boolean showFeedback, CarouselModule carousel, int position, String itemId) {
        // The analytics id is turned into a string here, so the carousel's metadata must carry
        // one.
        this.feedViewModel.navigateToContentPreview(position, feedSection, moduleType, showFeedback, carousel.getMetadata().getAnalyticsId().toString(), itemId);
    }

    @Override
    public boolean handles(DiscoverModule m) {
        if (DiscoverModule.ModuleType.document_carousel.name().equals(m.getType())) {
            // Example: a document carousel with variant "article" is handled. One whose variant is
            // outside the set is refused, even though its type matches.
            return supportedVariants.contains(m.getAuxDataAsString("item_display_variant", "portrait_metadata_large"));
        }
        return m.isAnyOfType(carouselTypes);
    }

    @Override
    public FilterViewHolder createViewHolder(View v) {
        // Delegates so that the holder also gets the item decoration added in createHolder.
        return createHolder(v);
    }

    @Override
    public int getLayoutResId() {
        return layoutResId.intValue();
    }

    @Override
    public void bindViewHolder(app.discover.modules2.DiscoverModule module, FilterViewHolder holder, int moduleNumber, AnalyticsAdapter analyticsAdapter) {
        bindCarousel((CarouselModule) module, (CarouselViewHolder) holder, moduleNumber, analyticsAdapter);
    }

    @Override
    public CarouselViewHolder createHolder(View v) {
        CarouselViewHolder holder = super.createHolder(v);
        // Added once per created holder rather than per bind, so rebinding a recycled holder does
        // not stack decorations.
        holder.recyclerView2.addItemDecoration(new CarouselItemDecoration(v.getContext()));
        return holder;
    }

    @Override
    public String toString() {
        return "ObdeVioModuleHandler";
    }

    public void bindCarousel(final CarouselModule carousel, CarouselViewHolder holder, final int moduleNumber, AnalyticsAdapter analyticsAdapter) {
        // Keyed by the carousel's analytics id, so each carousel gets its own CarouselViewModel in
        // the fragment's scope. The two view models fetched below are keyed by class only, so all
        // carousels of the fragment share them.
        this.viewModel = (CarouselViewModel) new ViewModelProvider(getFragment2()).get(String.valueOf(carousel.getMetadata().getAnalyticsId()), CarouselViewModel.class);
        this.sharedViewModel = (ThumbnailViewModel) new ViewModelProvider(getFragment2()).get(ThumbnailViewModel.class);
        this.feedViewModel = (NavigateToContentPreviewViewModel) new ViewModelProvider(getFragment2()).get(NavigateToContentPreviewViewModel.class);
        DiscoverModule m = carousel.getModuleData();
        String source = m.getAuxDataAsString("header_type");
        // Uses the same default as handles, so the adapter chosen below matches the check that
        // accepted the module.
        String type = m.getAuxDataAsString("item_display_variant", "portrait_metadata_large");
        String backgroundColor = m.getAuxDataAsString("background_color");
        m.getAuxDataAsString("header_font_type");
        // The "background_color" value is compared with a recommendation mode name to pick the
        // bottom spacer color. Any other value, including null, takes the else branch.
        if (DiscoverModule.RecommendationMode.RECS_IN_SEARCH.name().equals(backgroundColor)) {
            holder.spacerBottom.setBackgroundColor(ContextCompat.getColor(SolvirelApp.getInstance(), ColorRes.recsInSearchBackground));
        } else {
            holder.spacerBottom.setBackgroundColor(ContextCompat.getColor(SolvirelApp.getInstance(), 17170445));
        }
        // The cast assumes the title's parent uses margin layout params. The params object is
        // edited in place and only its top margin changes.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.titleView.getLayoutParams();
        // Only the recs-in-search source gets an extra title margin and subtitle bottom padding.
        // Every other source resets both to zero, because holders are recycled across modules.
        if (DiscoverModule.ModuleSource.RECS_IN_SEARCH_DOCUMENT_CAROUSEL.id.equals(source)) {
            int paddingTopTitle = getFragment2().getContext().getResources().getDimensionPixelOffset(DimenRes.recsInSearchTitleSpacing);
            params.setMargins(params.leftMargin, paddingTopTitle, params.rightMargin, params.bottomMargin);
            int paddingBottomSubtitle = getFragment2().getContext().getResources().getDimensionPixelOffset(DimenRes.recsInSearchTitleSpacing);
            holder.subtitleView.setPadding(0, 0, 0, paddingBottomSubtitle);
        } else {
            params.setMargins(params.leftMargin, 0, params.rightMargin, params.bottomMargin);
            holder.subtitleView.setPadding(0, 0, 0, 0);
        }
        // Binds the module's title and subtitle first. The branches below may then override
        // subtitle text, visibility, button and container for specific sources.
        holder.bindHeader(m.getTitle(), m.getSubtitle());
        holder.spacerTop.setVisibility(8);
        // The source comes from "header_type". The final else covers every other value, including
        // null.
        if (DiscoverModule.ModuleSource.FAVORITE_PUBLICATIONS.id.equals(source)) {
            holder.moreButton.setText(getFragment2().getString(AppResourceIds.favoritePublicationsButton));
            holder.moreButton.setVisibility(0);
            holder.container.setVisibility(0);
        } else if (DiscoverModule.ModuleSource.NONE.id.equals(source)) {
            holder.container.setVisibility(8);
        } else if (DiscoverModule.ModuleSource.AUTHOR_DOCUMENT_CAROUSEL.id.equals(source)) {
            holder.spacerTop.setVisibility(0);
            // "mixed_type" defaults to true, so an author carousel without that key takes the same
            // branch as one marked as mixed.
            if (m.getAuxDataAsBoolean("mixed_type", true)) {
                holder.container.setVisibility(8);
                holder.moreButton.setVisibility(8);
            } else {
                holder.container.setVisibility(0);
                holder.moreButton.setText(getFragment2().getString(AppResourceIds.authorCarouselButton));
                holder.moreButton.setVisibility(0);
            }
        } else if (DiscoverModule.ModuleSource.RECS_IN_SEARCH_DOCUMENT_CAROUSEL.id.equals(source)) {
            String searchQuery = m.getAuxDataAsString("search_query");
            // The search query is formatted into the subtitle, replacing the subtitle that
            // bindHeader set above.
            holder.subtitleView.setText(getFragment2().getString(AppResourceIds.searchQuerySubtitle, new Object[]{searchQuery}));
            holder.subtitleView.setVisibility(0);
            holder.container.setVisibility(0);
            holder.moreButton.setText(getFragment2().getString(AppResourceIds.seeAll));
            holder.moreButton.setVisibility(0);
        } else {
            holder.container.setVisibility(0);
            holder.moreButton.setText(getFragment2().getString(AppResourceIds.seeAll));
            holder.moreButton.setContentDescription(getFragment2().getString(AppResourceIds.seeAllContentDescription, new Object[]{m.getTitle()}));
            holder.moreButton.setVisibility(0);
        }
        // Set for every source. onSeeAllClicked decides whether to log before opening the module.
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObdeVioModuleHandler.this.onSeeAllClicked(carousel, v);
            }
        });
        final CarouselRecyclerView recyclerView = holder.recyclerView2;
        recyclerView.setCallback(event -> postEvent(event));
        // Uses the view pool held in the carousel's metadata instead of the list's own.
        recyclerView.setRecycledViewPool(carousel.getMetadata().getRecycledViewPool());
        AnalyticsAdapter adapter;
        if (type.equals("library_recent")) {
            SaveForLaterAdapter saveForLaterAdapter = new SaveForLaterAdapter(getFragment2(), carousel, m, this.host, SolvirelAnalytics.BookPageAnalytics.eventNameWithSuffix(carousel.getMetadata().getViewEventListener(), "saved_carousel"), moduleNumber, this.sharedViewModel, this.viewModel);
            // Loading of reading progress starts as soon as the adapter is built, before it is
            // attached to the list.
            saveForLaterAdapter.loadReadingProgress();
            adapter = saveForLaterAdapter;
        } else {
            final FeedSection feedSection = carousel.getMetadata().getViewEventListener().toContentType();
            final ModuleType moduleType = ModuleType.DOCUMENT_CAROUSEL;
            // Joins the feed section's source id and the module type's value with an underscore.
            String sourceId = feedSection.getSourceId() + "_" + moduleType.getValue();
            // Feedback is requested only when the module asks for it and also has an analytics id.
            final boolean showFeedback = m.getAuxDataAsBoolean("request_feedback")
                    && m.getAnalyticsId() != null;
            adapter = new ArticleVariants(getFragment2().getActivity(), getFragment2().getViewLifecycleOwner(), carousel, m, this.host, sourceId, moduleNumber, isCarouselFixed(), this.sharedViewModel, this.viewModel,
                    (position, itemId) -> reportItemClick(feedSection, moduleType, showFeedback, carousel, position, itemId));
        }
        // The adapter is attached first; the following calls then give it the list, the scroll
        // listener and the outer adapter with this module's number.
        recyclerView.setAdapter(adapter);
        adapter.setRecyclerView(recyclerView);
        AnalyticsScrollListener.replaceOn(recyclerView, adapter);
        adapter.setParentAdapter(analyticsAdapter, moduleNumber);
        holder.setRecyclerView(recyclerView);
        // Final copies let the anonymous listener keep this bind's list, module number and view
        // model, rather than the fields that a later bind may reassign.
        final CarouselRecyclerView carouselRecyclerView = recyclerView;
        final int adapterPosition = moduleNumber;
        final CarouselViewModel carouselViewModel = this.viewModel;
        // Keeps the carousel's scroll position in the view model once it leaves the window.
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // Saves under the module number. A missing layout manager or a null state saves
                // nothing.
                RecyclerView.LayoutManager layoutManager = carouselRecyclerView.getLayoutManager();
                if (layoutManager != null) {
                    Parcelable layoutState = layoutManager.onSaveInstanceState();
                    if (layoutState != null) {
                        carouselViewModel.saveState(adapterPosition, layoutState);
                    }
                }
                // The listener removes itself after its first detach, so each bind saves at most
                // once and listeners do not pile up across binds.
                carouselRecyclerView.removeOnAttachStateChangeListener(this);
            }
        });
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // Restores the state that the detach listener saved under this module number, so a
            // carousel scrolled earlier reopens at that position.
            layoutManager.onRestoreInstanceState(this.viewModel.popSavedState(moduleNumber));
        }
    }

    private void onSeeAllClicked(CarouselModule carousel, View view) {
        // Logging happens only for clickable carousels, but openModule runs in either case.
        if (carousel.isClickable()) {
            SolvirelAnalytics.DiscoverAnalytics.logViewAllViewed(carousel.getModuleData().getType(), carousel.getMetadata().getDocument(), carousel.getMetadata().getPosition());
            SolvirelAnalytics.ModuleAnalytics.logModuleClick(carousel);
        }
        openModule(carousel);
    }

    protected boolean isCarouselFixed() {
        // Passed to ArticleVariants on each bind; a subclass can override it to return true.
        return false;
    }
}
