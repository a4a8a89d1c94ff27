/*
 * Shows a horizontal carousel of saved documents in a RecyclerView and routes each tap to opening,
 * unsaving or a thumbnail toast. onCreateViewHolder and bindDocument pick a layout per view type,
 * then wire click listeners that read the holder's current adapter position when tapped. As views
 * attach, measureItemWidth adds up item widths and, after the last document, sets extraCount so
 * that empty spacer cells fill any width left over. loadReadingProgress fetches progress from the
 * API and applyProgress updates matching documents. removedDocuments is shared between the unsave
 * flow, binding and opening.
 */
package saveforlater;

import app.analytics.SolvirelAnalytics;
import app.analytics.recycler.AnalyticsAdapter;
import app.browse.CarouselViewModel;
import app.database.DatabaseWorker;
import app.database.DocumentsDbAdapter;
import app.discover.modules2.DocCarouselViewType;
import app.discover.modules2.FilterListener;
import app.discover.tracking.CarouselModule;
import app.documents.ThumbnailModel;
import app.extensions.ActivityExtKt;
import app.extensions.DocumentExtKt;
import app.injection2.Log;
import app.injection2.UserManager;
import app.layout.PageSizeMode;
import app.resources.R;
import app.ui.model.ThumbnailViewModel;
import app.util3.DocUtils;
import drm2.DocumentAccessState;
import locked.RestrictionStrategyManager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.LayoutParams;

import com.solvirel.api.ApiCallback;
import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.FailureInformation;
import com.solvirel.api.models.DiscoverModule;
import com.solvirel.api.models.Document;
import com.solvirel.api.models.ReadingProgress;
import com.solvirel.api.models.ReadingProgressResult;
import com.solvirel.app.library.LibraryServices;
import com.solvirel.app.ui.DocumentLauncher;
import com.solvirel.app.ui.SavedItemArticle;
import com.solvirel.app.ui.SavedItemWithProgress;
import com.solvirel.app.ui.Toaster;
import com.solvirel.app.ui.dialogs.DialogShortcuts;
import com.solvirel.app.ui.dialogs.UnsaveConfirmationHelper;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import component.TextView;

import java.util.HashSet;
import java.util.Set;

public final class SaveForLaterAdapter extends AnalyticsAdapter {
    /**
     * Read by bindDocument to show the overlay state, and by openDocument to stop a removed
     * article from being marked as in the library again.
     */
    private final Set removedDocuments = new HashSet(); // documents removed from the library via the unsave dialog

    /**
     * The spacer layout is also wrapped in this holder, so any view lookup may return null; every
     * method checks for null before touching a view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemContainer;
        TextView titleView;

        ViewHolder(View itemView) {
            super(itemView);
            this.itemContainer = itemView.findViewById(R.id.item_container);
            this.titleView = (TextView) itemView.findViewById(R.id.title);
        }

        void bindTitle(Document document) {
            TextView textView = this.titleView;
            if (textView != null) {
                textView.setText(document.getTitle());
            }
        }

        void setClickListener(OnClickListener l) {
            View view = this.itemContainer;
            if (view != null) {
                view.setOnClickListener(l);
            }
        }

        /**
         * 0 and 8 are View.VISIBLE and View.GONE, so the container is shown only when the flag is
         * true.
         */
        void setOverlayVisible(boolean overlayVisible) {
            View view = this.itemContainer;
            if (view != null) {
                view.setVisibility(overlayVisible ? 0 : 8);
            }
        }
    }

    /**
     * Equal to the number of DocCarouselViewType constants, which is one past the highest ordinal,
     * so it never clashes with a real view type. With three constants, for example, the ordinals
     * are 0 to 2 and placeholders use 3.
     */
    private static final int placeholderViewType = DocCarouselViewType.values().length;
    private final Document[] documents;
    /**
     * Number of spacer cells added after the documents. It stays 0 until measureItemWidth reaches
     * the last document, and once it is set, measuring stops.
     */
    private int extraCount = 0;
    private final Fragment fragment;
    /**
     * One flag per document position, so an item is added to totalWidth only once however often it
     * reattaches.
     */
    private final boolean[] measuredFlags;
    private final String sourceName;
    private final int sectionIndex;
    private final FilterListener source;
    private final String title;
    private final CarouselModule tracker;
    private final ThumbnailViewModel thumbnailLoader;
    private final CarouselViewModel crosslinkHandler;
    private final boolean carouselHeader;
    /**
     * Running sum of the edge padding plus each measured item's width and horizontal margins.
     */
    private int totalWidth = 0;

    public SaveForLaterAdapter(Fragment fragment, CarouselModule tracker, DiscoverModule module, FilterListener source, String sourceName, int sectionIndex, ThumbnailViewModel thumbnailLoader, CarouselViewModel crosslinkHandler) {
        this.fragment = fragment;
        this.tracker = tracker;
        this.documents = module.getDocuments();
        this.title = module.getTitle();
        this.source = source;
        this.sourceName = sourceName;
        this.sectionIndex = sectionIndex;
        this.thumbnailLoader = thumbnailLoader;
        this.crosslinkHandler = crosslinkHandler;
        this.measuredFlags = new boolean[this.documents.length];
        // Starts at twice the edge padding because padding lies on both sides. With 16px padding,
        // the sum starts at 32.
        this.totalWidth = fragment.getActivity().getResources().getDimensionPixelSize(R.dimen.carousel_edge_padding) * 2;
        String auxDataAsString = module.getAuxDataAsString("header_type", DiscoverModule.ModuleSource.CAROUSEL.id);
        String str = DiscoverModule.ModuleSource.CAROUSEL.id;
        // The header type changes behaviour in two places: it decides which reading-progress
        // endpoint is called and whether saved non-article items get an unsave listener.
        this.carouselHeader = auxDataAsString.equalsIgnoreCase(str);
    }

    /**
     * Inflates a detached spacer (attach false) only to read its layout width plus left and right
     * margins. A width of 40 with margins of 8 and 8 gives 56.
     */
    private int computeSpacerWidth() {
        View spacer = LayoutInflater.from(this.recyclerView.getContext()).inflate(R.layout.saveforlater_views_carouselviewholder_spacer_empty, this.recyclerView, false);
        return spacer.getLayoutParams().width + ((LayoutParams) spacer.getLayoutParams()).leftMargin + ((LayoutParams) spacer.getLayoutParams()).rightMargin;
    }

    /**
     * The position is captured at click time. The document is then reloaded from the database by
     * server id on the worker, and the confirmation dialog is shown with that fresh copy.
     */
    private void showUnsaveDialog(int position) {
        int i = position;
        DatabaseWorker.postComputeAndNotifyMain(new DatabaseWorker.ComputeAndPost() {
            @Override
            public Document compute() {
                Document doc = SaveForLaterAdapter.this.documents[i];
                return DocUtils.toDocument(DocumentsDbAdapter.getInstance().getDocument(doc.getServerId()));
            }

            @Override
            public void deliver(Object o) {
                confirmUnsave((Document) o);
            }

            public void confirmUnsave(final Document doc) {
                FragmentActivity activity = SaveForLaterAdapter.this.fragment.getActivity();
                // Skips the dialog when the fragment has no activity or the activity's state is
                // already saved, because a dialog shown after that point cannot be committed.
                if (activity != null && !ActivityExtKt.isStateSaved2(activity)) {
                    new UnsaveConfirmationHelper().showUnsaveConfirmation(activity, (requestCode, caller) -> onUnsaveResult(doc, i, requestCode, caller), doc);
                }
            }

            private void unsaveDocument(Document doc) {
                new LibraryServices(DocumentsDbAdapter.getInstance()).removeFromLibrary(doc, SolvirelAnalytics.LibraryAnalytics.LibraryItemSource.my_library);
            }

            private void onUnsaveResult(Document doc, int itemPosition, int requestCode, Bundle caller) {
                // 801 is the result sent when the user confirms the removal
                if (requestCode == 801) {
                    // The removal runs on the database worker, while the local state changes at
                    // once, so the cell can redraw without waiting for storage.
                    DatabaseWorker.post(() -> unsaveDocument(doc));
                    Toaster.toastResource(R.string.removed_from_my_library, 0);
                    doc.setInLibrary(false);
                    SaveForLaterAdapter.this.removedDocuments.add(doc);
                    // Rebinding this position makes bindDocument see the document in
                    // removedDocuments and update its overlay.
                    SaveForLaterAdapter.this.notifyItemChanged(itemPosition);
                }
            }
        });
    }

    /**
     * startReading is passed on as direct reading: thumbnail and article taps pass true, while
     * metadata and container taps pass false.
     */
    private void openDocument(int position, boolean startReading) {
        Document document = this.documents[position];
        boolean accessDenied = false;
        // Crosslinked documents go straight to the crosslink handler, with no analytics, access
        // check or hidden-document dialog.
        if (document.isCrosslink()) {
            this.crosslinkHandler.openSavedDocument(document.getServerId(), startReading);
            return;
        }
        String analyticsId = document.getAnalyticsId();
        if (this.tracker.hasMetadataTitle()) {
            SolvirelAnalytics.ModuleAnalytics.logRecommendationClick(this.tracker.getMetadata().getTrackingId(), analyticsId);
        }
        // The access state is worked out before the activity check but is only used when an
        // activity is present.
        DocumentAccessState accessState = RestrictionStrategyManager.selectStrategy(document, UserManager.getInstance().getAccountInfo());
        FragmentActivity activity = this.fragment.getActivity();
        // Nothing is opened while the activity is missing, changing configuration or gone, so a
        // tap during rotation is dropped.
        if (activity != null && !activity.isChangingConfigurations() && !ActivityExtKt.isGone(activity)) {
            if (DocUtils.isHiddenDocument(document)) {
                DialogShortcuts.showTitleAndMessage(R.string.error, R.string.hidden_document_onboarding_title, activity.getSupportFragmentManager(), "SaveForLaterAdapter");
                return;
            }
            if (!accessState.isAllowed()) {
                accessDenied = true;
            }
            if (accessDenied) {
                ActivityExtKt.showPodcastOldPlayerError(activity);
                return;
            }
            // Articles are marked as in the library before opening, unless the user removed them
            // in this adapter. That keeps an unsaved article's inLibrary false.
            if (document.isArticle() && !this.removedDocuments.contains(document)) {
                document.setInLibrary(true);
            }
            DocumentLauncher.Builder referrer = DocumentLauncher.Builder.create(activity).setDocument(document).setTitle(this.title).setReferrer(this.sourceName);
            referrer.setDirectReading(startReading).open();
        }
    }

    private void onArticleThumbnailLongClick(ThumbnailView view, int position) {
        this.thumbnailLoader.showThumbnailToast(position);
    }

    private void onThumbnailClick(ViewHolder viewHolder, View view) {
        openDocument(viewHolder.getAdapterPosition(), true);
    }

    private void onMetadataClick(ViewHolder viewHolder, View view) {
        openDocument(viewHolder.getAdapterPosition(), false);
    }

    private void onThumbnailLongClick(ThumbnailView view, int position) {
        this.thumbnailLoader.showThumbnailToast(position);
    }

    /**
     * For each progress entry, scans the documents for a matching server id. offset counts the
     * skipped documents, so it equals the match's index. A document is updated and redrawn only
     * when it had no progress or the timestamp differs, so repeating a response causes no redraws.
     * Progress for an id that is not in the carousel is ignored.
     */
    private void applyProgress(ReadingProgress[] progressList) {
        for (ReadingProgress progress : progressList) {
            Document[] allDocuments = this.documents;
            int length = allDocuments.length;
            int offset = 0;
            int index = 0;
            while (true) {
                if (index >= length) {
                    break;
                }
                Document doc = allDocuments[index];
                if (progress.getDocId() != doc.getServerId()) {
                    offset++;
                    index++;
                } else {
                    if (doc.getProgress() == null || doc.getProgress().getTimestamp() != progress.getTimestamp()) {
                        doc.setProgress(progress);
                        // Header count is 0, so the notified position is the document index
                        // itself. A match at index 2 notifies position 2.
                        notifyItemChanged(getHeaderCount() + offset);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Placeholder spacers get nothing bound. Each listener reads getAdapterPosition when it fires,
     * so it acts on the holder's current position rather than the one at bind time.
     */
    public void bindDocument(ViewHolder holder, int position) {
        SavedItemArticle articleView;
        if (holder.getItemViewType() != placeholderViewType) {
            Document document = this.documents[position];
            holder.setOverlayVisible(this.removedDocuments.contains(document));
            holder.bindTitle(document);
            holder.setClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    SaveForLaterAdapter.this.openDocument(holder.getAdapterPosition(), false);
                }
            });
            // Articles use SavedItemArticle, and their unsave listener is always set. The other
            // types use SavedItemWithProgress.
            if (holder.getItemViewType() == DocCarouselViewType.ARTICLE_CELL_IN_SAVED.ordinal()) {
                articleView = (SavedItemArticle) holder.itemView;
                articleView.setArticle(document);
                articleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SaveForLaterAdapter.this.openDocument(holder.getAdapterPosition(), true);
                    }
                });
                articleView.setOnUnsaveClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SaveForLaterAdapter.this.showUnsaveDialog(holder.getAdapterPosition());
                    }
                });
                // The observer is keyed by the holder, so releaseViewHolder can detach it when the
                // view is recycled.
                this.thumbnailLoader.observeThumbnail(document.getServerId(), this.fragment.getViewLifecycleOwner(), model -> articleView.setThumbnailModel((ThumbnailModel) model), holder);
                articleView.setOnThumbnailLongClickListener((thumbnailView, index) -> onArticleThumbnailLongClick(thumbnailView, index));
            } else {
                SavedItemWithProgress itemView = (SavedItemWithProgress) holder.itemView;
                itemView.setDocument(document);
                // Audio and podcast items get a square, fixed-height thumbnail. Other documents
                // keep the default ratio.
                if (holder.getItemViewType() == DocCarouselViewType.OTHER_CELL_SQUARE_TYPE_IN_SAVED.ordinal()) {
                    itemView.setThumbnailAspectRatioType(PageSizeMode.SQUARE_FIXED_HEIGHT);
                }
                itemView.setOnClickThumbnailListener(view -> onThumbnailClick(holder, view));
                itemView.setOnClickMetadataListener(view -> onMetadataClick(holder, view));
                // When the header type is carousel, non-article items get no unsave listener here.
                if (!this.carouselHeader) {
                    itemView.setOnUnsaveClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SaveForLaterAdapter.this.showUnsaveDialog(holder.getAdapterPosition());
                        }
                    });
                }
                this.thumbnailLoader.observeThumbnail(document.getServerId(), this.fragment.getViewLifecycleOwner(), model -> itemView.setThumbnailModel((ThumbnailModel) model), holder);
                itemView.setOnThumbnailLongClickListener((thumbnailView, index) -> onThumbnailLongClick(thumbnailView, index));
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDocument((ViewHolder) holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutToInflate;
        // Both square and regular non-article types share the saved-doc layout and differ only by
        // the aspect ratio set at bind time.
        if (viewType == placeholderViewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.saveforlater_views_carouselviewholder_spacer_empty, parent, false));
        }
        if (DocCarouselViewType.fromOrdinal(viewType) == DocCarouselViewType.ARTICLE_CELL_IN_SAVED) {
            layoutToInflate = R.layout.saveforlater_views_docviewholder_savedarticle;
        } else {
            layoutToInflate = R.layout.saveforlater_views_docviewholder_saveddoc;
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutToInflate, parent, false));
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        measureItemWidth((ViewHolder) holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        releaseViewHolder((ViewHolder) holder);
    }

    /**
     * Measuring happens only while the summed width is below the RecyclerView's width, for real
     * documents, and before any spacers exist. With an unspecified measure spec, each item reports
     * its natural width.
     */
    public void measureItemWidth(ViewHolder holder) {
        int recyclerViewWidth = this.recyclerView.getMeasuredWidth();
        if (this.totalWidth < recyclerViewWidth && holder.getItemViewType() != placeholderViewType && this.extraCount == 0) {
            int itemPosition = holder.getAdapterPosition();
            if (!this.measuredFlags[itemPosition]) {
                int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, 0);
                holder.itemView.measure(widthMeasureSpec, widthMeasureSpec);
                this.totalWidth += holder.itemView.getMeasuredWidth() + ((LayoutParams) holder.itemView.getLayoutParams()).leftMargin + ((LayoutParams) holder.itemView.getLayoutParams()).rightMargin;
                this.measuredFlags[itemPosition] = true;
            }
            // The last document fixes the spacer count by rounding up. A width of 1080, a sum of
            // 900 and a spacer of 56 give ceil(180/56) = 4 spacers. If the sum already fills the
            // width, this branch is never reached.
            if (itemPosition == this.documents.length - 1) {
                this.extraCount = (int) Math.ceil((double) (recyclerViewWidth - this.totalWidth) / computeSpacerWidth());
            }
        }
    }

    /**
     * Clearing the thumbnail model stops a recycled view from briefly showing the previous
     * document's image. Spacer holders have neither view type, so they are skipped.
     */
    public void releaseViewHolder(ViewHolder holder) {
        super.onViewRecycled(holder);
        this.thumbnailLoader.unobserveThumbnail(holder);
        if (holder.getItemViewType() == DocCarouselViewType.ARTICLE_CELL_IN_SAVED.ordinal()) {
            ((SavedItemArticle) holder.itemView).setThumbnailModel(null);
        } else if (holder.getItemViewType() != placeholderViewType) {
            ((SavedItemWithProgress) holder.itemView).setThumbnailModel(null);
        }
    }

    /**
     * Nothing is fetched without a session. A null result or a null list is ignored, and a failure
     * is only logged.
     */
    public void loadReadingProgress() {
        if (!UserManager.getInstance().hasSession()) {
            Log.verbose("SaveForLaterAdapter", "user is not logged in - will not fetch reading progress from api");
            return;
        }
        ApiCallback<ReadingProgressResult> progressApiHandlerCallback = new ApiCallback<ReadingProgressResult>() {
            private void handleResult(ReadingProgressResult result) {
                if (result != null && result.getProgressList() != null) {
                    SaveForLaterAdapter.this.applyProgress(result.getProgressList());
                }
            }

            @Override
            public void onFailure(FailureInformation failure) {
                Log.errorWithTag("SaveForLaterAdapter", "failed to get reading progress for recent titles");
            }

            @Override
            public void onSuccess(ReadingProgressResult readingProgressResult) {
                handleResult(readingProgressResult);
            }
        };
        // Non-carousel headers ask for library progress, while carousel headers ask for
        // recent-title progress.
        if (!this.carouselHeader) {
            ApiClient.get(ApiRequest.ReadingProgressRequest.createForLibrary()).execute(progressApiHandlerCallback);
        } else {
            ApiClient.get(ApiRequest.ReadingProgressRequest.createForRecentTitles()).execute(progressApiHandlerCallback);
        }
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public int getFooterCount() {
        return 0;
    }

    @Override
    public int getItemCount() {
        // Documents followed by extraCount spacer cells. Positions from documents.length onward
        // are placeholders.
        return this.documents.length + this.extraCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= this.documents.length) {
            return placeholderViewType;
        }
        Document doc = this.documents[position];
        if (doc.isArticle()) {
            return DocCarouselViewType.ARTICLE_CELL_IN_SAVED.ordinal();
        }
        // Articles are checked first, so an article is never given the square audio type.
        if (DocumentExtKt.isAudioOrPodcast(doc)) {
            return DocCarouselViewType.OTHER_CELL_SQUARE_TYPE_IN_SAVED.ordinal();
        }
        return DocCarouselViewType.OTHER_CELL_TYPE_IN_SAVED.ordinal();
    }

    @Override
    public void logPosition(int positionInSection) {
        // Spacer positions at or past documents.length are never logged as recommendation views.
        if (this.tracker.hasMetadataTitle() && positionInSection < this.documents.length) {
            Document doc = this.documents[positionInSection];
            String analyticsId = doc.getAnalyticsId();
            SolvirelAnalytics.ModuleAnalytics.logRecommendationView(this.tracker.getMetadata().getTrackingId(), analyticsId);
        }
    }
}
