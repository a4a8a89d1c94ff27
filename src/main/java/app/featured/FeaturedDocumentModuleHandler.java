/*
 * Shows a featured_document discover module as one card with the first document's editorial
 * header, title, description and thumbnail. handles and hasValidData decide whether a module is
 * accepted and can be shown. createModule wraps it in a CarouselModule, and bindViewHolder fills
 * the card from that wrapper. Thumbnail work goes through the nested ViewHolder, which reports to
 * one shared listener that sizes the thumbnail and starts or stops observing it via
 * ThumbnailViewModel. Both view-model fields are set during binding, so listener callbacks and
 * click handlers rely on a bind having run first.
 */
package app.featured;

import app.analytics.SolvirelAnalytics;
import app.discover.modules2.FilterListener;
import app.discover.modules2.FilterViewHolder;
import app.discover.modules2.ModuleHandler;
import app.discover.tracking.CarouselModule;
import app.discover.tracking.DiscoverTrackerFactory;
import app.documents.ImageCrop;
import app.model.FeedSection;
import app.model.ModuleType;
import quickview.NavigateToContentPreviewViewModel;
import app.resources.R;
import app.analytics.recycler.AnalyticsAdapter;
import app.ui.model.ThumbnailViewModel;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.solvirel.api.models.DiscoverModule;
import com.solvirel.api.models.Document;
import com.solvirel.api.models.InfoBlock;
import com.solvirel.presentation.thumbnail.ThumbnailView;

public class FeaturedDocumentModuleHandler extends ModuleHandler {
    /**
     * Looked up again on every bindDocument and null until then, yet read by all listener
     * callbacks and by the long-click handler.
     */
    private ThumbnailViewModel viewModel;
    /**
     * Also set in bindDocument; read only when a card is clicked.
     */
    private NavigateToContentPreviewViewModel editorialViewModel;

    /**
     * A single listener shared by every ViewHolder from createViewHolder; it always reads the
     * handler's current viewModel.
     */
    ViewHolder.Listener viewHolderListener = new ViewHolder.Listener() {
        @Override
        public void onThumbnailUnbound(ThumbnailView thumbnail, ViewHolder holder) {
            viewModel.unobserveThumbnail(holder);
            thumbnail.setModel(null);
        }

        @Override
        public void onDocumentTypeBound(String documentType, ViewHolder holder) {
            // SQUARE_FIXED_WIDTH forces the height to equal the width, e.g. a thumbnail 120 wide
            // becomes 120 tall; other styles keep their height.
            if (viewModel.getThumbnailStyle(documentType) == ImageCrop.SQUARE_FIXED_WIDTH) {
                holder.thumbnail.setThumbnailHeight(holder.thumbnail.getThumbnailWidth());
            }
        }

        @Override
        public void onThumbnailBound(int id, ThumbnailView thumbnail, ViewHolder holder) {
            // Updates are pushed into the thumbnail through setModel while the fragment's view
            // lifecycle owner allows, and the holder is passed so onThumbnailUnbound can later
            // stop the same observation by holder.
            viewModel.observeThumbnail(id, getFragment().getViewLifecycleOwner(), thumbnail::setModel, holder);
        }

    };

    public FeaturedDocumentModuleHandler(Fragment fragment, FilterListener listener) {
        super(fragment, listener);
    }

    private void onThumbnailLongClick(ThumbnailView thumbnail, int serverId) {
        viewModel.showThumbnailToast(serverId);
    }

    private void onDocumentClick(CarouselModule carouselModule, Document document, View view) {
        SolvirelAnalytics.ModuleAnalytics.logRecommendationClick(carouselModule.getMetadata().getTrackingId(), carouselModule.getMetadata().getAnalyticsId());
        editorialViewModel.navigateToContentPreview(document.getServerId(), FeedSection.Home.INSTANCE, ModuleType.FEATURED_DOCUMENT, false, carouselModule.getMetadata().getTrackingId().toString(), document.getAnalyticsId());
    }

    @Override
    public boolean handles(DiscoverModule module) {
        // Exact, case-sensitive match of the module's type string against the enum constant's
        // name.
        return DiscoverModule.ModuleType.featured_document.name().equals(module.getType());
    }


    @Override
    public int getLayoutResId() {
        return R.layout.featured_document_module;
    }

    @Override
    public void bindViewHolder(app.discover.modules2.DiscoverModule module, FilterViewHolder fvh, int position, AnalyticsAdapter analyticsAdapter) {
        // Throws ClassCastException unless the module is a CarouselModule, the type createModule
        // returns.
        CarouselModule carouselModule = (CarouselModule) module;
        bindDocument(carouselModule, (ViewHolder) fvh, position, analyticsAdapter);
    }

    @Override
    public boolean hasValidData(DiscoverModule module) {
        // True only for a non-null array whose first entry is non-null with an editorial blurb
        // having non-empty header, description and title; a null or empty array, or any blank
        // field, gives false. bindDocument reads these values with no null checks.
        Document[] docs = module.getDocuments();
        if (docs != null && module.getDocuments().length >= 1) {
            Document doc = module.getDocuments()[0];
            return doc != null && doc.getEditorialBlurb() != null
                    && !TextUtils.isEmpty(doc.getEditorialBlurb().getHeader())
                    && !TextUtils.isEmpty(doc.getEditorialBlurb().getDescription())
                    && !TextUtils.isEmpty(doc.getEditorialBlurb().getTitle());
        }
        return false;
    }

    @Override
    public void onViewRecycled(FilterViewHolder filterViewHolder) {
        recycleViewHolder((ViewHolder) filterViewHolder);
    }

    @Override
    public CarouselModule createModule(DiscoverModule discoverModule, app.discover.modules2.DiscoverModule.DiscoverModuleMetadata metadata) {
        // Wraps the raw module and its metadata using DiscoverTrackerFactory's document-shelf
        // tracker, with this handler passed in.
        return new DiscoverTrackerFactory(this, discoverModule, metadata).createDocumentShelfTracker();
    }

    @Override
    public String toString() {
        return "FeaturedDocumentModuleHandler";
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view, viewHolderListener);
    }

    public void bindDocument(CarouselModule carouselModule, ViewHolder holder, int position, AnalyticsAdapter analyticsAdapter) {
        Document document = carouselModule.getModuleData().getDocuments()[0];
        InfoBlock featuredBlurb = document.getEditorialBlurb();
        // Looked up before bindThumbnail below, because the listener callbacks it triggers read
        // viewModel.
        viewModel = new ViewModelProvider(getFragment()).get(ThumbnailViewModel.class);
        editorialViewModel = new ViewModelProvider(getFragment()).get(NavigateToContentPreviewViewModel.class);

        holder.headerView.setText(featuredBlurb.getHeader());
        holder.titleView.setText(featuredBlurb.getTitle());

        holder.descriptionView.setText(featuredBlurb.getDescription());
        // Triggers onDocumentTypeBound and then onThumbnailBound, so sizing happens before
        // observation starts.
        ViewHolder.bindThumbnail(holder, document.getServerId(), document.getDocumentType());
        holder.thumbnail.setOnLongClickListener(this::onThumbnailLongClick);

        // The card and its thumbnail both get the same click handler.
        setClickListener(document, carouselModule, holder.itemView);
        setClickListener(document, carouselModule, holder.thumbnail);
    }

    public void recycleViewHolder(ViewHolder holder) {
        // Calls the superclass version directly; calling onViewRecycled on this object would
        // re-enter the override above and loop.
        super.onViewRecycled(holder);
        ViewHolder.unbindThumbnail(holder, holder.getItemId());
    }

    protected void setClickListener(Document document, CarouselModule carouselModule, View view) {
        view.setOnClickListener(v -> onDocumentClick(carouselModule, document, v));
    }

    /**
     * Holds the card's views and forwards thumbnail bind and unbind events to the listener given
     * at construction.
     */
    static class ViewHolder extends FilterViewHolder {
        public final TextView headerView;
        public final TextView titleView;
        public final TextView descriptionView;
        public ThumbnailView thumbnail;
        private ViewHolder.Listener listener;

        static void unbindThumbnail(ViewHolder holder, long id) {
            holder.notifyThumbnailUnbound(id);
        }

        static void bindThumbnail(ViewHolder holder, int id, String documentType) {
            holder.notifyThumbnailBound(id, documentType);
        }

        public ViewHolder(View v, ViewHolder.Listener listener) {
            super(v);
            thumbnail = (ThumbnailView) v.findViewById(R.id.thumbnail);
            headerView = (TextView) v.findViewById(R.id.featured_document_header);

            titleView = (TextView) v.findViewById(R.id.title);
            descriptionView = (TextView) v.findViewById(R.id.featured_document_block);
            this.listener = listener;
        }

        private void notifyThumbnailUnbound(long id) {
            listener.onThumbnailUnbound(thumbnail, this);
        }

        private void notifyThumbnailBound(int id, String documentType) {
            listener.onDocumentTypeBound(documentType, this);
            listener.onThumbnailBound(id, thumbnail, this);
        }

        interface Listener {

            void onThumbnailUnbound(ThumbnailView thumbnail, ViewHolder holder);

            void onDocumentTypeBound(String documentType, ViewHolder holder);

            void onThumbnailBound(int id, ThumbnailView thumbnail, ViewHolder holder);
        }
    }

}
