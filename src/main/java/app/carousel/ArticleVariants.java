/*
 * Adapts a discover module's documents to carousel cells and reports views and taps. The
 * constructor fixes the document array once, so item count, view types and binding all index that
 * same array. getItemViewType picks an article card or a thumbnail for each document,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder fills it and wires the click
 * that handleItemClick resolves at tap time. Thumbnails are observed through the view model only
 * when the longer constructor supplied it with a lifecycle owner, and onViewRecycled drops that
 * observation when a cell is reused.
 */
package app.carousel;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.api.models.DiscoverModule;
import com.solvirel.api.models.Document;
import com.solvirel.app.ui.CarouselArticle;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import app.analytics.SolvirelAnalytics;
import app.analytics.recycler.AnalyticsAdapter;
import app.browse.CarouselViewModel;
import app.discover.modules2.DocCarouselViewType;
import app.discover.modules2.FilterListener;
import app.resources.R;
import app.resources.ResourceIds;
import app.ui.model.ThumbnailViewModel;

/**
 * The items of a document carousel module, one cell a document: articles as article cards, every
 * other document as its thumbnail. A tap on a cell hands the document's id and analytics id to
 * the OnItemActionListener.
 */
public class ArticleVariants extends AnalyticsAdapter {

    /** Told which document of the carousel was tapped. */
    public interface OnItemActionListener {
        void onItemAction(int docId, String analyticsId);
    }

    /** Title line limits of an article card, with and without its image. */
    public static class VariantConfiguration {
        public final int maxLinesWithImage;
        public final int maxLinesWithoutImage;

        public VariantConfiguration(int maxLinesWithImage, int maxLinesWithoutImage) {
            this.maxLinesWithImage = maxLinesWithImage;
            this.maxLinesWithoutImage = maxLinesWithoutImage;
        }
    }

    protected final FragmentActivity context;
    protected final app.discover.modules2.DiscoverModule module;
    protected final DiscoverModule moduleData;
    protected final FilterListener listener;
    protected final String baseAccessibilityText;
    protected final int pageNumber;
    protected final boolean isFixed;
    /**
     * Never null: a module without documents gets an empty array, so the adapter then shows zero
     * cells.
     */
    protected final Document[] documents;
    private final OnItemActionListener onItemActionListener;
    private final VariantConfiguration variantConfiguration;
    /**
     * Both stay null unless the longer constructor set them; binding and recycling check for that
     * before touching thumbnails.
     */
    private LifecycleOwner lifecycleOwner;
    private ThumbnailViewModel thumbnailViewModel;

    public ArticleVariants(FragmentActivity context, app.discover.modules2.DiscoverModule module, DiscoverModule moduleData,
                           FilterListener listener, String baseAccessibilityText, int pageNumber, boolean isFixed,
                           OnItemActionListener onItemActionListener) {
        this.context = context;
        this.module = module;
        this.moduleData = moduleData;
        this.listener = listener;
        this.baseAccessibilityText = baseAccessibilityText;
        this.pageNumber = pageNumber;
        this.isFixed = isFixed;
        this.onItemActionListener = onItemActionListener;
        this.documents = moduleData.getDocuments() != null ? moduleData.getDocuments() : new Document[0];
        // Both line limits come from integer resources of the activity and are read once per
        // adapter.
        this.variantConfiguration = new VariantConfiguration(
                context.getResources().getInteger(R.integer.carousel_article_single_line_count),
                context.getResources().getInteger(R.integer.carousel_article_two_line_count));
    }

    public ArticleVariants(FragmentActivity context, LifecycleOwner lifecycleOwner, app.discover.modules2.DiscoverModule module,
                           DiscoverModule moduleData, FilterListener listener, String baseAccessibilityText, int pageNumber,
                           boolean isFixed, ThumbnailViewModel thumbnailViewModel, CarouselViewModel carouselViewModel,
                           OnItemActionListener onItemActionListener) {
        // Runs the shorter constructor first, so documents and line limits are set the same way in
        // both.
        this(context, module, moduleData, listener, baseAccessibilityText, pageNumber, isFixed, onItemActionListener);
        this.lifecycleOwner = lifecycleOwner;
        this.thumbnailViewModel = thumbnailViewModel;
    }

    /** Hands the document at the position to the listener; a holder no longer bound is ignored. */
    protected void handleItemClick(int position) {
        // getAdapterPosition gives NO_POSITION (-1) once the holder is detached or removed, and a
        // position can also lie past the array; both are dropped instead of throwing.
        if (position < 0 || position >= documents.length) {
            return;
        }
        Document document = documents[position];
        // The server id and analytics id go out together, e.g. a tap on cell 2 reports the two ids
        // of documents[2].
        onItemActionListener.onItemAction(document.getServerId(), document.getAnalyticsId());
    }

    @Override
    public int getItemCount() {
        return documents.length;
    }

    @Override
    public int getHeaderCount() {
        // With no header or footer rows, adapter positions equal document indexes.
        return 0;
    }

    @Override
    public int getFooterCount() {
        return 0;
    }

    @Override
    public void logPosition(int position) {
        // The position is not range-checked here, so callers must pass an index inside documents;
        // the module's tracking id ties the view to this carousel.
        SolvirelAnalytics.ModuleAnalytics.logRecommendationView(module.getMetadata().getTrackingId(), documents[position].getAnalyticsId());
    }

    @Override
    public int getItemViewType(int position) {
        // The type is an enum ordinal: an article gives ARTICLE_VIEW_TYPE.ordinal() and any other
        // document the portrait type; onCreateViewHolder compares against the same ordinal.
        return documents[position].isArticle()
                ? DocCarouselViewType.ARTICLE_VIEW_TYPE.ordinal()
                : DocCarouselViewType.PORTRAIT_METADATA_VIEW_TYPE.ordinal();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == DocCarouselViewType.ARTICLE_VIEW_TYPE.ordinal()) {
            return new CarouselArticleViewHolder(new CarouselArticle(parent.getContext()));
        }
        // Every type other than the article ordinal falls through to a thumbnail cell.
        ThumbnailView thumbnail = new ThumbnailView(parent.getContext());
        thumbnail.setId(ResourceIds.thumbnail);
        // The module's aux flag is read once per created cell, with true passed as the fallback.
        thumbnail.setShowThrottled(moduleData.getAuxDataAsBoolean("show_throttled", true));
        return new ThumbnailViewHolder(thumbnail);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final Document document = documents[position];
        // Suffixing the position gives each cell its own description, e.g. the base text plus "_3"
        // for the fourth cell.
        holder.itemView.setContentDescription(baseAccessibilityText + "_" + position);
        if (holder instanceof CarouselArticleViewHolder) {
            ((CarouselArticleViewHolder) holder).article.setArticle(document, variantConfiguration,
                    SolvirelAnalytics.LibraryAnalytics.LibraryItemSource.carousel, true);
        } else {
            ThumbnailView thumbnail = ((ThumbnailViewHolder) holder).thumbnail;
            // Without the view model and owner from the longer constructor, the thumbnail gets no
            // model and no long-press handler.
            if (thumbnailViewModel != null && lifecycleOwner != null) {
                // The holder is passed as the observation key that onViewRecycled later hands to
                // unobserveThumbnail.
                thumbnailViewModel.observeThumbnail(document.getServerId(), lifecycleOwner, thumbnail::setModel, holder);
                thumbnail.setOnLongClickListener(v -> {
                    thumbnailViewModel.showThumbnailToast(document.getServerId());
                    return true;
                });
            }
        }
        // The position is read when tapped, not captured at bind time, so a cell moved since
        // binding still reports its current document.
        holder.itemView.setOnClickListener(v -> handleItemClick(holder.getAdapterPosition()));
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Stops updates for the old document and clears the model, so a reused thumbnail cell does
        // not keep the previous document's data.
        if (thumbnailViewModel != null && holder instanceof ThumbnailViewHolder) {
            thumbnailViewModel.unobserveThumbnail(holder);
            ((ThumbnailViewHolder) holder).thumbnail.setModel(null);
        }
    }
}
