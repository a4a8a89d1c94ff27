/*
 * Feeds a RecyclerView for one document's book page from a flat list of BookPageViewType entries:
 * fixed sections come first, then one MODULE entry for each item of an embedded ModuleListAdapter.
 * rebuildItems recomputes that list from the document, the promo set, the series documents and
 * whether discover data has loaded; each setter calls it, and it then notifies the whole list. A
 * module row's view type is the module adapter's own type shifted past the enum's ordinals, and
 * its position is shifted back by the count of non-module entries, so creation and binding can
 * route it to moduleAdapter. Promo and cross-sell rows are bound through their controllers, using
 * trackers built by the create*Request methods. The class also answers a divider decoration about
 * headers, padding and dividers.
 */
package com.solvirel.app.bookpage;

import app.analytics.recycler.AnalyticsAdapter;
import app.analytics.SolvirelAnalytics;
import obdevio.ObdeVioModuleHandler;
import app.injection2.Log;
import app.injection2.UserManager;
import app.crosslink.CrossSellEditionsModuleHandler;
import app.carousel.widgets.DividerDecoration;
import app.extensions.DocumentExtKt;
import app.bookpage2.BookPageViewHolder;
import app.discover.modules2.DiscoverItemDecoration;
import app.discover.modules2.DiscoverModule.DiscoverModuleFactory2;
import app.discover.modules2.DiscoverModule.DiscoverModuleMetadata;
import app.discover.modules2.FilterListenerAdapter;
import app.discover.modules2.FilterViewHolder;
import app.discover.modules2.FragmentModules;
import app.discover.modules2.ModuleListAdapter;
import app.promo.DunningPromoModule;
import app.promo.PromoAnalyticsTracker;
import app.promo.PromoDiscoverModule;
import app.promo.PromoViewHolder;
import app.promo.ReadFreePromoModule;
import app.promo.ReadFreePromoViewHolder;
import app.resources.AppResourceIds;
import app.resources.DimenRes;
import resources.LayoutIds;
import app.bookpage.holders.BookPageHeaderViewHolder;
import app.bookpage.holders.CarouselSection;
import app.bookpage.holders.CategoriesViewHolder;
import app.bookpage.holders.ChapterListSection;
import app.bookpage.holders.ContributorsSection;
import app.bookpage.holders.CrossSellBaseViewHolder;
import app.bookpage.holders.DocumentRatingHolder;
import app.bookpage.holders.EditorialBlurbSection;
import app.bookpage.holders.IconInterestsSection;
import app.bookpage.holders.ItemViewHolder;
import app.bookpage.holders.PodcastEpisodesHolder;
import app.bookpage.holders.RatingSection;
import app.bookpage.holders.Refreshable;
import app.bookpage.holders.SynopsisSection;
import app.bookpage.holders.UserReviewsSection;
import app.discover.tracking.CarouselModule;
import app.discover.tracking.DiscoverTrackerFactory;
import app.util3.AppUtils;
import app.util3.DocUtils;
import app.bookpage.BookPageViewModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.api.models.DiscoverCompilation;
import com.solvirel.api.models.Document;
import com.solvirel.api.models.DiscoverModule;
import com.solvirel.app.library.LibraryModuleFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The sectioned-divider callbacks treat every non-module row as a header and leave module rows to
 * the discover divider rules.
 */
public class BookPageAdapter extends AnalyticsAdapter implements DividerDecoration.SectionedAdapterCallbacks {
    /**
     * One pool per adapter, handed to each module's metadata in setDiscoverCompilation so the
     * nested module lists can share recycled views.
     */
    private final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();

    /**
     * The top padding each module item view had before any first-module padding was applied.
     */
    private final WeakHashMap<View, Integer> moduleTopPadding = new WeakHashMap<>();

    /**
     * These controllers bind the cross-sell, dunning, read-free and manual-transition promo rows,
     * and each is built with the same filter listener as the module adapter.
     */
    private final CrossSellEditionsModuleHandler crossSellController;
    private final DunningPromoModule dunningController;
    public final ReadFreePromoModule readFreeController;
    public final ObdeVioModuleHandler relatedModule;
    public final PromoDiscoverModule garleRoController;

    /**
     * Replaced by setDocument; each rebuild reads this document's type flags to choose which
     * sections appear.
     */
    private Document document;

    /**
     * Used as the context for resources and strings, and told about the header CTAs when
     * GENERAL_INFO binds.
     */
    private BookPageFragment activity;
    /**
     * Set to the most recent GENERAL_INFO holder created by onCreateViewHolder.
     */
    public BookPageHeaderViewHolder generalInfoHolder;
    /**
     * Holds BookPageViewModel.Promo2 instances; while null, no promo rows are added.
     */
    private Set promoTypes;

    /**
     * BookPageViewTypes of the items, non-module items first, followed by one MODULE entry per discover module item
     */
    List viewTypes;

    /**
     * Owns the discover module items; this adapter's positions and view types are mapped onto it
     * by toModulePosition and the enum-length offset.
     */
    final ModuleListAdapter moduleAdapter;
    /**
     * Read from a dimension resource in the constructor; used both as the section padding and as
     * the top padding of the first module row.
     */
    private int modulePadding;

    /**
     * Position of CROSS_SELL_EDITION as computed by the last rebuildItems, passed to the
     * cross-sell controller when that row binds.
     */
    private int crossSellIndex;

    /**
     * While false, a LOADING_SPINNER shows instead of the modules; only setDiscoverCompilation
     * sets it to true, and showRelatedLoading resets it.
     */
    boolean discoverLoaded = false;

    /**
     * Null until setSeriesDocuments is called; in that case PODCAST_SERIES binds an empty list.
     */
    private Document[] seriesDocuments = null;

    /**
     * Every section gets the same padding above and below, whatever its position.
     */
    public int getSectionPaddingTop(RecyclerView recyclerView, int i) {
        return modulePadding;
    }

    public int getSectionPaddingBottom(RecyclerView recyclerView, int i) {
        return modulePadding;
    }

    /**
     * Non-module rows, the loading spinner included, count as headers, so the decoration's module
     * sections begin after them.
     */
    @Override
    public int getHeaderCount() {
        return countNonModuleItems();
    }

    @Override
    public int getFooterCount() {
        return 0;
    }

    /**
     * A module row defers to DiscoverItemDecoration using its module position, and promo rows
     * never get a divider. Any other row gets one only if its holder is currently attached and
     * reports itself expandable, so a position that is off screen yields false.
     */
    @Override
    public boolean needsDividerAt(RecyclerView parent, int pos) {

        BookPageViewType viewType = (BookPageViewType) viewTypes.get(pos);
        if (viewType == BookPageViewType.MODULE) {
            return DiscoverItemDecoration.needsDivider(moduleAdapter, toModulePosition(pos));
        } else if (viewType != BookPageViewType.READ_FREE_PROMO
                   && viewType != BookPageViewType.DUNNING_PROMO
                   && viewType != BookPageViewType.MANUAL_TRANSITION_PROMO) {
            final BookPageViewHolder bookPageViewHolder = (BookPageViewHolder) parent.findViewHolderForAdapterPosition(pos);
            if (bookPageViewHolder != null) {
                return bookPageViewHolder.isExpandable();
            }
        }
        return false;
    }

    /**
     * Linear scan on every call; each module position mapping uses it, so the cost grows with the
     * list length.
     */
    private int countNonModuleItems() {
        int count = 0;

        for (BookPageViewType item : (List<BookPageViewType>) viewTypes) {
            if (item != BookPageViewType.MODULE) {
                count++;
            }
        }
        return count;
    }

    /**
     * Compensate the positions for the non-module views in the adapter list.
     * For example, a list of {Synopsis, Interests, Discover} should have {Discover} notified at position 0, not 2
     */
    private int toModulePosition(final int position) {
        // Relies on every non-module entry preceding every MODULE entry, which rebuildItems
        // guarantees. For example, {GENERAL_INFO, INTERESTS, MODULE, MODULE} maps position 3 to
        // module position 1. A negative result is logged as fatal but still returned.
        int modulePosition = position - countNonModuleItems();
        if (modulePosition < 0) {
            Log.fatalWithTag("BookPageContentAdapter", "negative modulePosition: " + modulePosition);
        }
        return modulePosition;
    }

    /**
     * Undoes the offset added in getItemViewType: with the 18 enum constants, view type 20 gives
     * back the module adapter's view type 2.
     */
    private int toModuleAdapterPosition(final int position) {
        return position - BookPageViewType.values().length;
    }

    /**
     * Order matters: the module adapter and controllers must exist before rebuildItems reads
     * moduleAdapter, and rebuildItems leaves viewTypes non-null for getItemCount.
     */
    public BookPageAdapter(final BookPageFragment activity, final Document document) {
        this.activity = activity;
        this.document = document;
        this.modulePadding = activity.getResources().getDimensionPixelOffset(DimenRes.book_page_module_padding);

        // One listener instance is shared by the module list and every promo controller.
        final FilterListenerAdapter listener = new FilterListenerAdapter();

        // The anonymous subclass sends module binding through bindModuleViewHolder, passing this
        // outer adapter, in place of the module adapter's own binding.
        moduleAdapter = new ModuleListAdapter(activity, FragmentModules
                .createModules(activity, listener)) {
            @Override
            public void bindViewHolder(FilterViewHolder holder, int position) {
                final BookPageAdapter adapter = BookPageAdapter.this;
                bindModuleViewHolder(holder, position, adapter);
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
                bindViewHolder((FilterViewHolder) holder, position);
            }
        };
        crossSellController = new CrossSellEditionsModuleHandler(activity, listener);
        dunningController = new DunningPromoModule(activity, listener);
        readFreeController = new ReadFreePromoModule(activity, listener);
        relatedModule = new ObdeVioModuleHandler(activity, listener);
        garleRoController = new PromoDiscoverModule(activity, listener);

        rebuildItems();
    }

    /**
     * Drops MODULE and LOADING_SPINNER entries in place; the other sections keep their order.
     */
    private void removeModuleItems() {
        Log.verbose("BookPageContentAdapter", "clearRelated with BookPageViewTypes " + this.viewTypes);

        for (Iterator<BookPageViewType> it = this.viewTypes.iterator(); it.hasNext(); ) {
            BookPageViewType viewType = it.next();
            if (viewType == BookPageViewType.MODULE || viewType == BookPageViewType.LOADING_SPINNER) {
                it.remove();
            }
        }
    }

    /**
     * Each create*Request wraps a module description in a default tracker tied to the matching
     * controller, and a new one is built on every bind.
     */
    public CarouselModule createGarleRoRequest() {
        DiscoverModule module = LibraryModuleFactory.Companion.createGarleRoPromo(document);
        return new DiscoverTrackerFactory(this.garleRoController, module, null).createDefaultTracker();
    }

    public CarouselModule createReadFreeRequest() {
        DiscoverModule module = LibraryModuleFactory.Companion.createReadFreePromo();
        return new DiscoverTrackerFactory(this.readFreeController, module, null).createDefaultTracker();
    }

    /**
     * Nearly every section depends on document flags, so a new document rebuilds the whole list.
     */
    void setDocument(final Document document) {
        this.document = document;
        rebuildItems();
    }

    /**
     * Searches for the given view type in the adapter
     *
     * @param viewType The view type to search for
     * @return The index of the view type or -1 if not found
     */
    int indexOfViewType(final BookPageViewType viewType) {
        // Returns the first matching position only.
        for (int i = 0; i < viewTypes.size(); i++) {
            final BookPageViewType thisViewType = (BookPageViewType) viewTypes.get(i);
            if (thisViewType.equals(viewType)) {
                return i;
            }
        }
        return -1;
    }

    boolean hasModules() {
        return moduleAdapter.hasModules();
    }


    void notifyViewTypeChanged(BookPageViewType event) {
        // Guards calls made before the list exists. Every matching position is notified, so a
        // repeated type such as MODULE refreshes all of its rows.
        if (viewTypes == null) {
            return;
        }

        final int viewTypeSize = viewTypes.size();
        for (int i = 0; i < viewTypeSize; i++) {
            if (viewTypes.get(i) == event) {
                this.notifyItemChanged(i);
            }
        }
    }

    public void bindItem(BookPageViewHolder holder, final int position) {
        // The enum is recovered from the item view type rather than read from viewTypes; module
        // rows carry offset types, and fromViewType still resolves them to MODULE.
        final BookPageViewType bookPageViewType = BookPageViewType.fromViewType(getItemViewType(position));

        switch (bookPageViewType) {
            case MANUAL_TRANSITION_PROMO:
                final PromoViewHolder itemBinding = ((ItemViewHolder<PromoViewHolder>) holder).getItemBinding();
                garleRoController.bindPromo(createGarleRoRequest(), itemBinding, 0, this);
                break;
            case DUNNING_PROMO:
                final PromoViewHolder itemBinding2 = ((ItemViewHolder<PromoViewHolder>) holder).getItemBinding();
                dunningController.bindPromo(createDunningRequest(), itemBinding2, 0, this);
                break;
            case READ_FREE_PROMO:
                final ReadFreePromoViewHolder itemBinding3 = ((ItemViewHolder<ReadFreePromoViewHolder>) holder).getItemBinding();
                // The source is set on each bind, before binding, so the read-free tracker reports
                // the book page context.
                readFreeController.setSource(PromoAnalyticsTracker.DisplayContext.BOOKPAGE);
                readFreeController.bindViewHolder(createReadFreeRequest(), itemBinding3,
                        0, this);
                break;
            case GENERAL_INFO:
                // No break: after the fragment attaches its CTAs, the header falls through and
                // binds the document like the other document sections.
                activity.setBookPageCtas((BookPageHeaderViewHolder) holder);
            case EDITORS_NOTE:
            case INTERESTS:
            case PUBLISHER_SUMMARY:
            case CONTRIBUTORS:
            case DIFFICULTY_INSTRUMENT:
            case TABLE_OF_CONTENTS:
            case REVIEWS:
            case RATING_UP_DOWN:
            case RATING_STARS:
                holder.bindItem(document);
                break;
            case PODCAST_SERIES:
                // Null series documents become an empty list, so the holder always receives a
                // list.
                holder.bindItem(seriesDocuments == null ? new ArrayList<>() : Arrays.asList(seriesDocuments));
                break;
            case VOLUMES_IN_SERIES:
                ((CarouselSection) holder).bindSimilarBooks(document, seriesDocuments, position);
                break;
            case CROSS_SELL_EDITION:
                final ItemViewHolder<CrossSellBaseViewHolder> itemViewHolder = (ItemViewHolder<CrossSellBaseViewHolder>) holder;
                crossSellController.bindHolder(createCrossSellRequest(), itemViewHolder.getItemBinding(), crossSellIndex, this);
                break;
            case MODULE: {
                ItemViewHolder<FilterViewHolder> itemViewHolder1 =
                        (ItemViewHolder<FilterViewHolder>) holder;
                final FilterViewHolder viewHolder = itemViewHolder1.getItemBinding();
                final int modulePosition = toModulePosition(position);
                moduleAdapter.bindViewHolder(viewHolder, modulePosition);

                // Item views are recycled between positions, so each view's original top padding
                // is recorded once in moduleTopPadding. The first module (module position 0) gets
                // modulePadding and any other module restores the recorded value. The weak keys
                // let an entry disappear along with its view.
                View view = itemViewHolder1.itemView;
                Integer originalTop = moduleTopPadding.get(view);
                if (originalTop == null) {
                    originalTop = view.getPaddingTop();
                    moduleTopPadding.put(view, originalTop);
                }
                int top = modulePosition == 0 ? modulePadding : originalTop;
                view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
            }
            break;
        }
    }

    @Override
    public BookPageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The module view types are stored at higher ints, after the last enum integer
        if (isModuleViewType(viewType)) {
            // For example, view type 20 asks the module adapter for its type 2, and the result is
            // wrapped so it fits this adapter's BookPageViewHolder type.
            final int adapterPosition = toModuleAdapterPosition(viewType);
            final FilterViewHolder viewHolder = moduleAdapter.onCreateViewHolder(parent, adapterPosition);
            return new ItemViewHolder<>(activity, viewHolder);
        }

        BookPageViewType bookPageViewType = BookPageViewType.fromViewType(viewType);
        // Each enum constant carries its own layout. DIFFICULTY_INSTRUMENT and CONTRIBUTORS share
        // a layout but still get different holders through their distinct view types.
        View view = inflate2(parent, bookPageViewType.layoutId);
        switch (bookPageViewType) {
            case DUNNING_PROMO:
            case MANUAL_TRANSITION_PROMO:
                final PromoViewHolder promoVh = new PromoViewHolder(view);
                return new ItemViewHolder(activity, promoVh);
            case READ_FREE_PROMO:
                final ReadFreePromoViewHolder readFreeVh = new ReadFreePromoViewHolder(view);
                return new ItemViewHolder(activity, readFreeVh);
            case GENERAL_INFO:
                // The latest header holder is kept in a public field so other code can reach it.
                generalInfoHolder = new BookPageHeaderViewHolder(activity, view);
                return generalInfoHolder;
            case EDITORS_NOTE:
                return new EditorialBlurbSection(activity, view);
            case INTERESTS:
                return new CategoriesViewHolder(activity, view);
            case PUBLISHER_SUMMARY:
                return new SynopsisSection(activity, view);
            case CONTRIBUTORS:
                return new ContributorsSection(activity, view);
            case DIFFICULTY_INSTRUMENT:
                return new IconInterestsSection(activity, view);
            case TABLE_OF_CONTENTS:
                return new ChapterListSection(activity, view);
            case REVIEWS:
                return new UserReviewsSection(activity, view);
            case RATING_UP_DOWN:
                return new DocumentRatingHolder(activity, view);
            case RATING_STARS:
                return new RatingSection(activity, view);
            case PODCAST_SERIES:
                return new PodcastEpisodesHolder(activity, view);
            case VOLUMES_IN_SERIES:
                return new CarouselSection(activity, view);
            case LOADING_SPINNER:
                return new BookPageViewHolder(activity, view);
            case CROSS_SELL_EDITION:
                // The cross-sell controller builds its own holder around the inflated view.
                final CrossSellBaseViewHolder crossSellViewHolder = crossSellController.createViewHolder(view);
                return new ItemViewHolder(activity, crossSellViewHolder);
            default:
                throw new IllegalArgumentException("Illegal view type");

        }
    }

    private View inflate2(final ViewGroup parent, final int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    /**
     * True for any value at or past the number of enum constants, which are the values
     * getItemViewType's module offset produces.
     */
    private boolean isModuleViewType(int viewType) {
        return viewType >= BookPageViewType.values().length;
    }

    /**
     * Reached from onViewDetachedFromWindow: it runs the base detach handling, then asks
     * Refreshable holders to refresh.
     */
    public void recycleItem(BookPageViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof Refreshable) {
            ((Refreshable) holder).refresh();
        }
    }

    @Override
    public int getItemCount() {
        return viewTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        BookPageViewType viewType = (BookPageViewType) viewTypes.get(position);
        // A non-module row uses its ordinal. A module row's type is the module adapter's type plus
        // the enum count, so module layouts get distinct types that don't collide with the
        // sections; module type 2 becomes 20.
        if (viewType == BookPageViewType.MODULE) {
            // Module view types are offset past the enum ordinals
            int modulePosition = toModulePosition(position);
            int itemViewType = moduleAdapter.getItemViewType(modulePosition);
            return BookPageViewType.values().length + itemViewType;
        }
        return viewType.ordinal();
    }

    @Override
    public void logPosition(int position) {
        // The position is passed to the module adapter as given, without mapping.
        moduleAdapter.logPosition(position);
    }

    /**
     * Shows the loading spinner in place of the discover modules until the next compilation
     * arrives.
     */
    void showRelatedLoading() {
        // Existing modules stay in moduleAdapter but are hidden until discoverLoaded is set again.
        discoverLoaded = false;
        rebuildItems();
    }

    /**
     * Rebuilds the list so the podcast episode and series carousel sections reflect the new
     * documents.
     */
    public void setSeriesDocuments(Document[] documents) {
        seriesDocuments = documents;
        rebuildItems();
    }

    void resetItems() {
        // Removes the spinner and module rows without recomputing the other sections, then
        // notifies the whole list.
        removeModuleItems();
        notifyDataSetChanged();
    }

    public synchronized void setDiscoverCompilation(DiscoverCompilation discoverCompilation) {

        // The method is synchronized, so concurrent compilations can't interleave. A null
        // compilation leaves the current rows unchanged.
        if (null == discoverCompilation) {
            return;
        }

        // Old module rows are removed first, so the list never points at modules that are being
        // replaced.
        removeModuleItems();

        // The metadata carries the section title, host, shared view pool and analytics source for
        // every generated module.
        DiscoverModuleMetadata.MetadataBuilder builder = new DiscoverModuleMetadata.MetadataBuilder(
                activity.getString(AppResourceIds.book_page_modules_title),
                activity,
                recycledViewPool,
                SolvirelAnalytics.BookPageAnalytics.BookPageSource.bookpage);
        DiscoverModuleFactory2 moduleGenerator = new DiscoverModuleFactory2(builder);

        // Modules are generated against the module adapter's existing handlers.
        List moduleAndMetadataList =
                moduleGenerator.createModulesForCompilation(discoverCompilation, moduleAdapter.getModuleHandlers());

        // add to adapter
        moduleAdapter.setModules(moduleAndMetadataList);
        discoverLoaded = true;

        rebuildItems();
        Log.verbose("BookPageContentAdapter", "setDiscoverModules modules:" + discoverCompilation.getDiscoverModules().length + "  discoverModuleWithMetadata:" + moduleAndMetadataList.size());
    }

    /**
     * A promo change alters the top rows, so the list is rebuilt.
     */
    void setPromoTypes(final Set promoTypes) {
        this.promoTypes = promoTypes;

        rebuildItems();
    }

    /**
     * Create the book page items based on the document: promos, general info, the document's sections,
     * then a loading spinner or the discover module items
     */
    void rebuildItems() {
        // A fresh list is built and swapped in, so observers see one complete notifyDataSetChanged
        // rather than partial edits.
        final ArrayList viewTypes = new ArrayList();
        // Throttling hides the editor's note, the star rating and the reviews, and it is a
        // condition for showing the cross-sell row.
        boolean documentIsThrottled = DocUtils.isThrottled(UserManager.getInstance().getAccountInfo(), document);

        // Promo rows always come first, in dunning, read-free, manual-transition order.
        if (promoTypes != null) {
            if (promoTypes.contains(BookPageViewModel.Promo2.DunningPromo.INSTANCE)) {
                viewTypes.add(BookPageViewType.DUNNING_PROMO);
            }

            if (promoTypes.contains(BookPageViewModel.Promo2.ReadFreePromo.INSTANCE)) {
                viewTypes.add(BookPageViewType.READ_FREE_PROMO);
            }

            if (promoTypes.contains(BookPageViewModel.Promo2.GarleRoPromo.INSTANCE)) {
                viewTypes.add(BookPageViewType.MANUAL_TRANSITION_PROMO);
            }
        }

        viewTypes.add(BookPageViewType.GENERAL_INFO);

        // Only sheet music gets the difficulty/instrument and table of contents sections, each
        // when the document has that data.
        if (document.isSheetMusic()) {
            if (IconInterestsSection.hasIconInterests(document)) {
                viewTypes.add(BookPageViewType.DIFFICULTY_INSTRUMENT);
            }

            if (document.hasChapterDocuments()) {
                viewTypes.add(BookPageViewType.TABLE_OF_CONTENTS);
            }
        }

        if (document.getEditorialBlurb() != null && !documentIsThrottled) {
            viewTypes.add(BookPageViewType.EDITORS_NOTE);
        }

        if (CategoriesViewHolder.hasInterests(document)) {
            viewTypes.add(BookPageViewType.INTERESTS);
        }

        if (SynopsisSection.hasDescription(document)) {
            viewTypes.add(BookPageViewType.PUBLISHER_SUMMARY);
        }

        if (document.isSheetMusic() && ContributorsSection.hasContributions(document)) {
            viewTypes.add(BookPageViewType.CONTRIBUTORS);
        }

        if (document.isPodcastSeries() && !document.isCrosslink()) {
            viewTypes.add(BookPageViewType.PODCAST_SERIES);
        }

        // The series carousel is shown only for a non-podcast document that is canonical or part
        // of a series, and only when CarouselSection.hasDocuments accepts the series documents.
        if (!document.isPodcastSeries()
                && (document.isCanonical() || document.isMemberOfSeries())
                && CarouselSection.hasDocuments(seriesDocuments)) {
            viewTypes.add(BookPageViewType.VOLUMES_IN_SERIES);
        }

        if (documentIsThrottled && DocumentExtKt.getAvailableEditions(document).length > 0) {
            // Recorded before the add, so the index equals the new row's position; six earlier
            // rows give index 6.
            crossSellIndex = viewTypes.size();
            viewTypes.add(BookPageViewType.CROSS_SELL_EDITION);
        }

        // Crosslink documents get no rating. UGC and podcast documents get up/down rating, and all
        // others get stars unless throttled.
        if (!document.isCrosslink()) {
            if (document.isUgc() || document.isPodcastEpisode() || document.isPodcastSeries()) {
                viewTypes.add(BookPageViewType.RATING_UP_DOWN);
            } else if (!documentIsThrottled) {
                viewTypes.add(BookPageViewType.RATING_STARS);
            }
        }

        if (document.isNonUgc()
                && !document.isPodcastEpisode()
                && !document.isPodcastSeries()
                && !documentIsThrottled
                && UserReviewsSection.hasTopReviews(document)
                && !document.isCrosslink()) {
            viewTypes.add(BookPageViewType.REVIEWS);
        }

        // Assigned before the module rows are appended; those rows still land in this.viewTypes
        // because it is the same list object.
        this.viewTypes = viewTypes;

        // discover modules
        if (!document.isCrosslink()) {
            if (!discoverLoaded) {
                viewTypes.add(BookPageViewType.LOADING_SPINNER);
            } else if (moduleAdapter.hasModules()) {
                // Populate all the DiscoverModule views as a single view type
                int moduleCount = moduleAdapter.getItemCount();

                for (int i = 0; i < moduleCount; i++) {
                    viewTypes.add(BookPageViewType.MODULE);
                }
            }
        }

        Log.debugWithTag("BookPageContentAdapter", "buildBookPageItems with " + (viewTypes.isEmpty() ? "empty" : this.viewTypes)
                                                   + " from " + AppUtils.getCallerMethodName());
        notifyDataSetChanged();
    }

    /**
     * Built on each cross-sell bind; the aux data tags the module with this document's server id
     * and the book page referrer.
     */
    public CarouselModule createCrossSellRequest() {
        DiscoverModule module = new DiscoverModule();
        module.setType(DiscoverModule.ModuleType.crosslink_editions.name());
        bindRelatedDocuments(module);
        HashMap<String, Object> auxData = new HashMap<>();
        auxData.put("client_module_document_id", String.valueOf(document.getServerId()));
        auxData.put("client_module_referrer", SolvirelAnalytics.BookPageAnalytics.BookPageSource.bookpage.toString());
        module.setAuxData(auxData);
        return new DiscoverTrackerFactory(this.crossSellController, module, null).createDefaultTracker();
    }

    public CarouselModule createDunningRequest() {
        DiscoverModule module = LibraryModuleFactory.Companion.createDunningPromo();
        return new DiscoverTrackerFactory(this.dunningController, module, null).createDefaultTracker();
    }

    /**
     * Precondition: at least one available edition, which rebuildItems checks before adding
     * CROSS_SELL_EDITION. With exactly one edition, the subtitle depends on whether it is an
     * audiobook; with more, it uses the plural subtitle.
     */
    private void bindRelatedDocuments(DiscoverModule module) {
        final Document[] similarDocuments = DocumentExtKt.getAvailableEditions(document);

        int subtitleResId;
        if (similarDocuments.length > 1) {
            subtitleResId = AppResourceIds.cross_sell_editions_subtitle_multiple;
        } else {
            subtitleResId = similarDocuments[0].isAudioBook()
                    ? AppResourceIds.cross_sell_editions_subtitle_audiobook
                    : AppResourceIds.cross_sell_editions_subtitle_book;
        }
        module.setTitle(activity.getString(AppResourceIds.cross_sell_editions_title));
        module.setSubtitle(activity.getString(subtitleResId));
        module.setDocuments(similarDocuments);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BookPageViewHolder) holder, position);
    }

    /**
     * Detach goes through recycleItem, so refreshable holders refresh when they leave the screen.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        recycleItem((BookPageViewHolder) holder);
    }

    /**
     * For fixed rows the ordinal is the view type, so the order of the constants sets their ints.
     * fromViewType and the module offset compare against MODULE's ordinal and the constant count,
     * which relies on MODULE being last.
     */
    public enum BookPageViewType {
        DUNNING_PROMO(LayoutIds.dunning_promo),
        READ_FREE_PROMO(LayoutIds.read_free_promo),
        MANUAL_TRANSITION_PROMO(LayoutIds.manual_transition_promo),
        GENERAL_INFO(LayoutIds.book_page_general_info),
        DIFFICULTY_INSTRUMENT(LayoutIds.book_page_sheet_music_section),
        TABLE_OF_CONTENTS(LayoutIds.book_page_table_of_contents),
        EDITORS_NOTE(LayoutIds.book_page_editors_note),
        INTERESTS(LayoutIds.book_page_interests),
        PUBLISHER_SUMMARY(LayoutIds.book_page_publisher_summary),
        VOLUMES_IN_SERIES(LayoutIds.book_page_volumes_in_series),
        PODCAST_SERIES(LayoutIds.book_page_podcast_series),
        REVIEWS(LayoutIds.book_page_reviews),
        RATING_UP_DOWN(LayoutIds.rating_up_down),
        RATING_STARS(LayoutIds.rating_stars),
        CONTRIBUTORS(LayoutIds.book_page_sheet_music_section),
        LOADING_SPINNER(LayoutIds.loading_spinner),
        CROSS_SELL_EDITION(LayoutIds.cross_sell_edition),
        /**
         * Has no layout of its own; module layouts come from the module adapter.
         */
        MODULE(0);

        public final int layoutId;

        BookPageViewType(int layoutId) {
            this.layoutId = layoutId;
        }

        public static BookPageViewType fromViewType(int viewType) {
            // Any value at or past MODULE's ordinal, offset module types included, maps to MODULE;
            // smaller values index values() directly.
            if (viewType >= MODULE.ordinal()) {
                return MODULE;
            } else {
                return BookPageViewType.values()[viewType];
            }
        }
    }
}
