/*
 * Base list screen for a document's annotations that syncs with a remote fetch and supports
 * swipe-to-delete with undo. A pull to refresh calls refreshAnnotations, whose success path hands
 * the fetched array to LoadAnnotationsTask. That task merges the array into the local store
 * through annotationManager and, on delivery, replaces the shown list. A swipe removes the row
 * from the list at once, deletes it from the store on the database worker, posts a deletion event
 * and offers an undo that reinserts the row and rebuilds it in the store. Subclasses supply
 * onAnnotationRestored and may override updateEmptyState and restoreAnnotationAt.
 */
package annotation.pages;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.pspdfkit.R;
import com.solvirel.api.FailureInformation;
import com.solvirel.app.scranalytics.Scranalytics;
import com.solvirel.dataia.room.model.AnnotationType;

import annotation.bridge.AnnotationFetcher;
import annotation.bridge.AnnotationMapper;
import annotation.bridge.LocalAnnotation;
import app.analytics.SolvirelAnalytics;
import app.database.DatabaseTask;
import app.database.DatabaseWorker;
import app.events.AnnotationDeletedEvent;
import app.events.AnnotationRestoredEvent;
import app.extensions.AnnotationExtKt;
import app.resources.AppResourceIds;

import kotlin.Unit;

import java.util.List;
import org.greenrobot.eventbus.EventBus;

public abstract class AnnotationListFragment extends AnnotationsListFragment {

    @Override
    protected void readArguments() {
        super.readArguments();
        // Read after super.readArguments so the base fields are set first; requireArguments throws
        // if the fragment has no arguments bundle, and a missing key reads as false.
        isFiltered = requireArguments().getBoolean("IS_FILTERED");
    }

    @Override
    protected SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshAnnotations();
            }
        };
    }

    @Override
    protected void initializeState() {
        if (isFiltered) {
            // Filtered and unfiltered views are logged as separate events; only the unfiltered one
            // carries source, and both include the current list size.
            SolvirelAnalytics.AnnotationsAnalytics.logFilteredListViewed(getFormatType(), document.getDocumentType(), isPreview, document.getDocId(), getAnnotations().size(), document.getFormatId());
        } else {
            SolvirelAnalytics.AnnotationsAnalytics.logListViewed(getFormatType(), document.getDocumentType(), isPreview, document.getDocId(), source, getAnnotations().size(), document.getFormatId());
        }
    }

    protected void refreshAnnotations() {
        // The second callback receives a failure and only stops the spinner; the third receives
        // the fetched annotations and starts the local merge.
        new AnnotationFetcher().fetchAnnotations(document.getDocId(), this::onRefreshDone, this::loadAnnotations);
    }

    /**
     * Both fetch callbacks return Unit.INSTANCE so they can be passed as Kotlin function values.
     * The activity check skips UI work once the fragment is detached.
     */
    private Unit onRefreshDone(FailureInformation failure) {
        if (refreshLayout != null && getActivity() != null) {
            refreshLayout.setRefreshing(false);
        }
        return Unit.INSTANCE;
    }

    private Unit loadAnnotations(LocalAnnotation[] annotations) {
        DatabaseWorker.postComputeAndNotifyMain(new LoadAnnotationsTask(this, annotations));
        return Unit.INSTANCE;
    }

    // Overridable by subclasses
    protected void updateEmptyState() {
        // The empty view shows for any empty list, but the extra empty-state content only for
        // books and documents; AudioBookmarksPageFragment overrides this to show it for every
        // empty list.
        if (getAnnotations().isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            if (document.isBook() || document.isDocument()) {
                showEmptyState();
            }
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first fill of the list goes through changeSortOrder with the stored order, so it
        // already uses the saved sort.
        changeSortOrder(loadSortOrder());
        updateEmptyState();
        attachSwipeToDelete();
    }

    private void attachSwipeToDelete() {
        // Drag directions are 0, so rows can only be swiped, left or right, and never reordered.
        AnnotationSwipeCallback swipeCallback = new AnnotationSwipeCallback(this,
                0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        new androidx.recyclerview.widget.ItemTouchHelper(swipeCallback).attachToRecyclerView(recyclerView);
    }

    protected abstract void onAnnotationRestored(LocalAnnotation annotation);

    /**
     * Hook used by undo; by default it puts the annotation back at the index it was swiped from.
     */
    protected void restoreAnnotationAt(int position, LocalAnnotation annotation) {
        insertAnnotation(position, annotation);
    }

    class AnnotationSwipeCallback extends androidx.recyclerview.widget.ItemTouchHelper.SimpleCallback {
        final AnnotationListFragment fragment;

        AnnotationSwipeCallback(AnnotationListFragment fragment, int dragDirs, int swipeDirs) {
            super(dragDirs, swipeDirs);

            this.fragment = fragment;
        }

        @Override
        public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Returning 0 turns swiping off for this holder, so the header row can't be deleted.
            if (viewHolder instanceof AnnotationsListFragment.SortViewHolder) {
                // no swiping a sort header
                return 0;
            }
            return super.getSwipeDirs(recyclerView, viewHolder);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Moves are never accepted; dragging is already off because the drag directions are 0.
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // Adapter row 0 is the header, so adapter position 3 maps to annotation index 2.
            final int position = viewHolder.getAdapterPosition() - 1; // -1 for the annotations header
            final LocalAnnotation annotation = fragment.getAnnotations().get(position);

            // The row leaves the in-memory list before the store delete runs on the worker, so the
            // UI updates without waiting for the database.
            fragment.removeAnnotation(annotation);
            DatabaseWorker.post(new RemoveAnnotationTask(this, annotation));

            EventBus.getDefault().post(new AnnotationDeletedEvent(annotation));

            fragment.updateEmptyState();

            // The message names the annotation type; the undo action keeps the original index and
            // object so the row can go back where it was.
            final String message = fragment.getString(AppResourceIds.annotation_removed, AnnotationExtKt.getAnnotationTypeLabel(annotation));
            final Snackbar snackbar = Snackbar.make(fragment.recyclerView, message, Snackbar.LENGTH_LONG);
            snackbar.setAction(R.string.pspdf__undo, new UndoClickListener(this, position, annotation));
            snackbar.show();

            Scranalytics.logEvent2("ANNOTATION_REMOVED", SolvirelAnalytics.HighlightAnalytics.buildParams(annotation, fragment.document.getDocumentType(), fragment.document.getEffectiveType()));
        }

        /**
         * Runs on the database worker; it holds the callback only to reach the fragment's
         * annotationManager.
         */
        class RemoveAnnotationTask implements DatabaseTask {
            final AnnotationSwipeCallback callback;
            final LocalAnnotation annotation;

            RemoveAnnotationTask(AnnotationSwipeCallback callback, LocalAnnotation annotation) {
                this.callback = callback;
                this.annotation = annotation;
            }

            @Override
            public void run() {
                callback.fragment.annotationManager.delete(annotation);
            }
        }

        class UndoClickListener implements View.OnClickListener {
            final AnnotationSwipeCallback callback;
            final int position;
            final LocalAnnotation annotation;

            UndoClickListener(AnnotationSwipeCallback callback, int position, LocalAnnotation annotation) {
                this.callback = callback;
                this.position = position;
                this.annotation = annotation;
            }

            @Override
            public void onClick(View v) {
                // The list and empty state change first, then the store insert is queued on the
                // worker, then the subclass hook runs and the event is posted.
                callback.fragment.restoreAnnotationAt(position, annotation);
                callback.fragment.updateEmptyState();

                DatabaseWorker.post(new RestoreAnnotationTask(this));

                callback.fragment.onAnnotationRestored(annotation);

                EventBus.getDefault().post(new AnnotationRestoredEvent(annotation));

                Scranalytics.logEvent2("ANNOTATION_UNREMOVED", SolvirelAnalytics.HighlightAnalytics.buildParams(annotation, callback.fragment.document.getDocumentType(), callback.fragment.document.getEffectiveType()));
            }

            class RestoreAnnotationTask implements DatabaseTask {
                final UndoClickListener undoListener;

                RestoreAnnotationTask(UndoClickListener undoListener) {
                    this.undoListener = undoListener;
                }

                @Override
                public void run() {
                    final LocalAnnotation annotation;
                    // The annotation is rebuilt with an insert chosen by type. Bookmarks keep end
                    // offset, preview text and first block but no start offset. Highlights keep
                    // both offsets and the PDF rects but no note. Every other type also carries
                    // the note.
                    if (undoListener.annotation.getType() == AnnotationType.BOOKMARK) {
                        annotation = undoListener.callback.fragment.annotationManager.insertBookmark(undoListener.annotation.getDocumentId(),
                                undoListener.annotation.getCreatedAt(),
                                undoListener.annotation.getPageNumber(),
                                undoListener.annotation.getEndOffset(),
                                undoListener.annotation.getPreviewText(),
                                undoListener.annotation.getFirstBlock());
                    } else if (AnnotationMapper.isHighlight(undoListener.annotation)) {
                        annotation = undoListener.callback.fragment.annotationManager.insertTyped(undoListener.annotation.getType(),
                                undoListener.annotation.getDocumentId(),
                                undoListener.annotation.getCreatedAt(),
                                undoListener.annotation.getPageNumber(),
                                undoListener.annotation.getStartOffset(),
                                undoListener.annotation.getEndOffset(),
                                undoListener.annotation.getPreviewText(),
                                undoListener.annotation.getPdfRects());
                    } else {
                        annotation = undoListener.callback.fragment.annotationManager.insertAnnotation(undoListener.annotation.getType(),
                                undoListener.annotation.getDocumentId(),
                                undoListener.annotation.getCreatedAt(),
                                undoListener.annotation.getPageNumber(),
                                undoListener.annotation.getStartOffset(),
                                undoListener.annotation.getEndOffset(),
                                undoListener.annotation.getNote(),
                                undoListener.annotation.getPreviewText(),
                                undoListener.annotation.getPdfRects());
                    }
                    // The row id returned by insert is written back onto the rebuilt object.
                    annotation.setRowId(undoListener.callback.fragment.annotationManager.insert(annotation));
                }
            }
        }
    }

    /**
     * Merges fetched annotations into the local store and returns the document's refreshed list;
     * deliver is handed whatever compute returned.
     */
    class LoadAnnotationsTask implements DatabaseWorker.ComputeAndPost {
        final AnnotationListFragment fragment;
        final LocalAnnotation[] annotations;

        LoadAnnotationsTask(AnnotationListFragment fragment, LocalAnnotation[] annotations) {
            this.fragment = fragment;
            this.annotations = annotations;
        }

        @Override
        public void deliver(Object result) {
            handleLoadedAnnotations((List) result);
        }

        @Override
        public List compute() {
            List<LocalAnnotation> annotationList = null;
            // If updateMany reports false, compute returns null and the shown list is left
            // unchanged.
            if (fragment.annotationManager.updateMany(fragment.document.getDocId(), annotations)) {
                annotationList = fragment.annotationManager.getByPage(fragment.document.getDocId());
            }
            return annotationList;
        }

        public void handleLoadedAnnotations(List<LocalAnnotation> annotations) {
            // All UI work is skipped when the fragment has no activity; otherwise the spinner is
            // stopped even when the list is null.
            if (fragment.getActivity() != null) {
                if (fragment.refreshLayout != null) {
                    fragment.refreshLayout.setRefreshing(false);
                }

                if (annotations != null) {
                    fragment.setAnnotations(annotations);
                    fragment.updateEmptyState();
                }
            }
        }
    }
}
