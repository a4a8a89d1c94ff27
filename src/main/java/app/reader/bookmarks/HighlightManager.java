/*
 * Keeps an in-memory map of a document's highlights, keyed by row id, in step with the annotation
 * database and reports changes to a HighlightListener. loadHighlights fills the map from a list.
 * createHighlight builds a new annotation and hands it to saveHighlight, which merges it with the
 * existing highlights on the database worker thread, then applies the resulting deletions and
 * additions to the map on the main thread and logs an analytics event. deleteHighlight drops one
 * entry at once and deletes its row later on the worker. showColorDialog asks for confirmation and
 * reports the chosen selection as a ViewerState.
 */
package app.reader.bookmarks;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import annotation.bridge.AnnotationDao;
import annotation.bridge.AnnotationMapper;
import annotation.bridge.LocalAnnotation;

import app.database.DatabaseTask;
import app.database.DatabaseWorker;
import app.di3.ServiceLocator;
import app.pdf.PdfRect;
import app.resources.AppResourceIds;
import app.util3.DateFormatUtils;
import app.util3.HighlightMerger;
import app.util3.MainThreadHandler;
import app.util3.RunnableTask;
import app.util3.TextUtils2;

import com.solvirel.app.scranalytics.AnalyticsParams;
import com.solvirel.app.scranalytics.Scranalytics;
import com.solvirel.app.ui.dialogs.DefaultFormDialog;
import com.solvirel.app.viewer.ViewerState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class HighlightManager {

    @Inject AnnotationDao annotationDao;
    @Inject HighlightMerger annotationSync;

    /**
     * Keyed by row id, so putting an annotation whose id is already present replaces the earlier
     * entry.
     */
    private final Map<Long, LocalAnnotation> highlightsById = new HashMap<>();

    private FragmentActivity activity;
    private HighlightListener listener;

    public interface HighlightListener {
        public void onHighlightAdded(LocalAnnotation annotation);

        public void onHighlightRemoved(LocalAnnotation annotation);

        public void onHighlightsUpdated(Map<Long, LocalAnnotation> highlightMap);

        public void onSelectionChanged(ViewerState viewerState);
    }

    public HighlightManager(HighlightListener listener, FragmentActivity activity) {
        this.listener = listener;
        this.activity = activity;

        ServiceLocator.get().inject(this);
    }

    private void saveHighlight(
            final LocalAnnotation annotation,
            final String text,
            final Boolean isBook,
            final int documentId,
            final String docType,
            final String readerType,
            final boolean fromNote
    ) {
        // The snapshot is taken on the calling thread, so the worker merges against its own copy
        // instead of reading the live map while main-thread code changes it.
        final Set<LocalAnnotation> highlights = new HashSet<LocalAnnotation>(highlightsById.values());
        DatabaseWorker.post(new DatabaseTask() {
            @Override
            public void run() {
                // The new annotation joins the snapshot so the merger sees it together with the
                // existing highlights.
                highlights.add(annotation);

                final Collection<LocalAnnotation> toRemove = new ArrayList<LocalAnnotation>();
                final Collection<LocalAnnotation> toAdd = new ArrayList<LocalAnnotation>();

                toggleAnnotation(toAdd, toRemove, highlights, annotation);

                // Update the highlight state and log analytics on the main thread.
                MainThreadHandler.post(new RunnableTask() {
                    public void run() {
                        // Map updates, listener calls and logging are skipped when no activity was
                        // given, but replaceAll has already written to the database by then.
                        if (activity == null) {
                            return;
                        }

                        // Remove the "can't merge" original annotations that are now inside a new
                        // one.
                        for (final LocalAnnotation toDelete : toRemove) {
                            // deleteHighlight removes each one from the map, notifies the listener
                            // and queues its row for deletion; ids not in the map are ignored.
                            deleteHighlight(toDelete.getRowId());
                        }

                        // Track the "merged together" replacement annotations.
                        for (final LocalAnnotation toSave : toAdd) {
                            highlightsById.put(toSave.getRowId(), toSave);
                            listener.onHighlightAdded(toSave);
                        }

                        // The logged length is that of the untrimmed text passed to
                        // createHighlight, not of the trimmed text stored in the annotation.
                        Scranalytics.logEvent2("HIGHLIGHT_CREATED", AnalyticsParams.createParams(
                                "length", text.length(),
                                "is_book", isBook,
                                "doc_id", documentId,
                                "doc_type", docType,
                                "reader_type", readerType,
                                "from_note", fromNote,
                                "reader_version", "1.0"));
                    }
                });
            }
        });
    }

    /**
     * Runs on the database worker. The full set and the two empty lists go to the merger first. If
     * the merger then lists the new annotation in toRemove, it is taken out of toRemove and left
     * out of toAdd, so neither list carries it. Otherwise it is appended to toAdd as is. For
     * example, with highlights {A, N} and a merger that leaves both lists empty, toAdd ends as [N]
     * and toRemove as []. Both lists then reach the database in a single replaceAll call.
     */
    private void toggleAnnotation(
            final Collection<LocalAnnotation> toAdd,
            final Collection<LocalAnnotation> toRemove,
            final Set<LocalAnnotation> highlights,
            final LocalAnnotation annotation
    ) {
        annotationSync.mergeInto(highlights, toAdd, toRemove);

        if (!toRemove.contains(annotation)) {
            toAdd.add(annotation);
        } else {
            toRemove.remove(annotation);
        }

        annotationDao.replaceAll(toAdd, toRemove);
    }

    public void createHighlight(
            int startXpath,
            int endXpath,
            int pageNumber,
            String text,
            int documentId,
            boolean isBook,
            boolean fromNote,
            String docType,
            String readerType,
            PdfRect[] rects
    ) {
        // The annotation is built on the calling thread with the current time in seconds and
        // whitespace-trimmed text; the merge and database write happen afterwards on the worker.
        final LocalAnnotation annotation = annotationDao.insertPdfNote(documentId, DateFormatUtils.currentTimeSeconds(), pageNumber, startXpath, endXpath, TextUtils2.trimWhitespace(text), rects);
        saveHighlight(annotation, text, isBook, documentId, docType, readerType, fromNote);
    }

    public void deleteHighlight(long rowId) {
        // Removing first makes a repeated call for the same id do nothing, because the second call
        // finds no entry, so neither the listener nor the database is called twice.
        final LocalAnnotation removed = highlightsById.remove(rowId);

        if (removed != null) {
            listener.onHighlightRemoved(removed);

            // The listener learns of the removal at once; the database delete follows later on the
            // worker thread.
            DatabaseWorker.post(new DatabaseTask() {
                public void run() {
                    annotationDao.delete(removed);
                }
            });
        }
    }

    public void notifyHighlights() {
        // The listener is skipped when the map is empty, so loading a list with no highlights
        // sends no update. When it is called, it receives the live map, not a copy.
        if (highlightsById.size() > 0) {
            listener.onHighlightsUpdated(highlightsById);
        }
    }

    public void loadHighlights(List<LocalAnnotation> annotations) {
        // Loading replaces the map rather than adding to it: earlier entries are dropped, then
        // only annotations that AnnotationMapper accepts as highlights are kept.
        highlightsById.clear();

        for (LocalAnnotation annotation : annotations) {
            if (AnnotationMapper.isHighlight(annotation)) {
                highlightsById.put(annotation.getRowId(), annotation);
            }
        }

        notifyHighlights();
    }

    public void showColorDialog(
            final LocalAnnotation annotation,
            final Set<LocalAnnotation> selection
    ) {
        // Selections of two or more choose the multiple-item strings; one or zero choose the
        // single ones. The first id is used as the dialog message and the second as the positive
        // button label.
        int dialogTitle = selection.size() > 1? AppResourceIds.highlightDialogMessageMultiple : AppResourceIds.highlightDialogMessageSingle;
        int dialogMessage = selection.size() > 1? AppResourceIds.highlightDialogConfirmMultiple : AppResourceIds.highlightDialogConfirmSingle;

        new DefaultFormDialog.Builder()
                .setTitleRes(AppResourceIds.highlightDialogTitle)
                .setMessageRes(dialogTitle)
                .setResultListener(new DefaultFormDialog.ResultListener() {
                    @Override
                    public void onResult(int resultCode, Bundle bundle) {
                        // Result code 801 passes the whole selection on; any other result code
                        // passes the annotation with a null selection.
                        if (resultCode == 801) {
                            listener.onSelectionChanged(new ViewerState(annotation, selection));
                        } else {
                            listener.onSelectionChanged(new ViewerState(annotation, null));
                        }
                    }
                })
                .setPositiveRes(dialogMessage)
                .setNegativeRes(AppResourceIds.cancel)
                .setCancellable(true)
                .show(activity.getSupportFragmentManager(), "TAG");
    }
}
