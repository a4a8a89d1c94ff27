/*
 * Runs the note lifecycle for a reader: creating a note from a selection or a highlight, opening
 * one or several tapped notes, saving edits and deleting. It holds two pieces of shared state,
 * currentNote, the note being edited, and linkedHighlight, the highlight a new note came from, and
 * reports each step to a NoteListener. Database work runs on the database worker and results are
 * posted back to the main thread. The synchronized methods share this object's lock, so the
 * worker's save and the main-thread notifications do not interleave, and a finished save clears
 * currentNote.
 */
package app.reader.bookmarks;

import androidx.fragment.app.FragmentActivity;

import annotation.bridge.AnnotationDao;
import annotation.bridge.AnnotationMapper;
import annotation.bridge.LocalAnnotation;

import app.analytics.SolvirelAnalytics;
import app.database.DatabaseTask;
import app.database.DatabaseWorker;
import app.di3.ServiceLocator;
import app.pdf.AnnotationPageComparator;
import app.pdf.PdfRect;
import app.util3.DateFormatUtils;
import app.util3.MainThreadHandler;
import app.util3.RunnableTask;

import com.solvirel.app.scranalytics.Scranalytics;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class NoteManager {
    public interface NoteListener {

        public void onNoteSaved(LocalAnnotation annotation, LocalAnnotation highlight);
        public void onNoteUpdated(LocalAnnotation annotation);
        public void onNoteDeleted(LocalAnnotation annotation);
        public void onHighlightsLinked(Set<LocalAnnotation> highlights);
        public void onNoteEditStarted(LocalAnnotation annotation);
        public void onMultipleNotesTapped(List<LocalAnnotation> notes);
        public void onNoteEdit(LocalAnnotation annotation);
    }

    @Inject AnnotationDao annotationDao;

    private FragmentActivity activity;
    private NoteListener listener;

    /**
     * A currentNote with row id -1 has not been inserted yet. linkedHighlight is set by createNote
     * and cleared only when a saved note sits at its position.
     */
    private LocalAnnotation currentNote, linkedHighlight;

    public NoteManager(NoteListener listener, FragmentActivity activity) {
        this.listener = listener;
        this.activity = activity;

        ServiceLocator.get().inject(this);
    }

    private void saveNote(
            final int startXpath,
            final int endXpath,
            final int pageNumber,
            final String text,
            final int documentId,
            final String docType,
            final String readerType,
            final boolean fromHighlight,
            final PdfRect[] rects
    ) {
        DatabaseWorker.post(new DatabaseTask() {
            @Override
            public void run() {
                // With rectangles, insertNote builds the note from them; a null or empty array
                // falls back to insertHighlight without rectangles. Either way currentNote is
                // replaced on the worker thread before the main-thread step reads it.
                if (rects != null && rects.length != 0) {
                    currentNote = annotationDao.insertNote(documentId, DateFormatUtils.currentTimeSeconds(), pageNumber, startXpath, endXpath, "", text, rects);
                } else {
                    currentNote = annotationDao.insertHighlight(documentId, DateFormatUtils.currentTimeSeconds(), pageNumber, startXpath, endXpath, "", text);
                }

                MainThreadHandler.post(new RunnableTask() {
                    @Override
                    public void run() {
                        // The method parameter is from_highlight when createNote received a
                        // highlight and from_selection otherwise.
                        Scranalytics.logEvent2("NOTE_CREATED",
                                SolvirelAnalytics.HighlightAnalytics.buildParamsWithMethod(currentNote, docType, readerType, fromHighlight ? "from_highlight" : "from_selection"));

                        listener.onNoteEditStarted(currentNote);
                    }
                });
            }
        });
    }

//    MARK: - Note interactions

    public void createNote(
            int startXpath,
            int endXpath,
            int pageNumber,
            String text,
            int documentId,
            String docType,
            String readerType,
            LocalAnnotation highlight,
            PdfRect[] rects
    ) {
        // Stored before the save so notifyNoteSaved can pass the highlight along later; a null
        // highlight also clears any earlier link.
        linkedHighlight = highlight;
        boolean hasHighlight = (highlight != null);
        saveNote(startXpath, endXpath, pageNumber, text, documentId, docType, readerType, hasHighlight, rects);
    }

    public void deleteIfSaved() {
        if (currentNote == null) {
            return;
        }

        // Row id -1 marks a note that was never inserted; such a note is not deleted and stays as
        // currentNote.
        if (currentNote.getRowId() != -1) {
            deleteNote(currentNote);
            currentNote = null;
        }
    }

    public void deleteNote(LocalAnnotation annotation) {
        // The listener is told first; the row is deleted later on the worker thread.
        listener.onNoteDeleted(annotation);

        DatabaseWorker.post(new DatabaseTask() {
            public void run() {
                annotationDao.delete(annotation);
            }
        });
    }

    /**
     * Collects each note in the list that the page comparator ranks equal to the given annotation.
     * Non-notes are skipped, the set drops duplicates by equals, and the given annotation itself
     * is included if it is a note in the list.
     */
    public static Set<LocalAnnotation> findMatchingNotes(final LocalAnnotation annotation, ArrayList<LocalAnnotation> allAnnotations) {
        Set<LocalAnnotation> results = new HashSet<LocalAnnotation>();

        for (LocalAnnotation loopAnnotation : allAnnotations) {
            if (AnnotationMapper.isNote(loopAnnotation)) {
                if (AnnotationPageComparator.INSTANCE.compare(AnnotationMapper.toAnnotation(loopAnnotation), AnnotationMapper.toAnnotation(annotation)) == 0) {
                    results.add(loopAnnotation);
                }
            }
        }

        return results;
    }

    public void handleNoteTap(final List<LocalAnnotation> notes, final String docType, final String readerType) {
        MainThreadHandler.post(new RunnableTask() {
            public void run() {
                // The list is read only when the posted task runs on the main thread; without an
                // activity the tap is ignored.
                if (activity == null) {
                    return;
                }

                // One note opens for editing. Two or more go to the multi-note callback with the
                // count logged, so three notes log notes_count 3. An empty list does nothing.
                if (notes.size() == 1) {
                    currentNote = notes.get(0);

                    listener.onNoteEditStarted(currentNote);
                    Scranalytics.logEvent2("NOTES_TAPPED", SolvirelAnalytics.HighlightAnalytics.buildParams(currentNote, docType, readerType));
                } else if (notes.size() > 1) {
                    listener.onMultipleNotesTapped(notes);
                    Scranalytics.logEvent2("NOTES_TAPPED", SolvirelAnalytics.HighlightAnalytics.buildFullParams(notes.get(0), docType, readerType, "notes_count", notes.size()));
                }
            }
        });
    }

    /**
     * Runs on the database worker through updateNoteText and reads currentNote once into a local,
     * so both branches act on the same note.
     */
    private synchronized void saveCurrentNote() {
        final LocalAnnotation note = currentNote;
        if (note == null) {
            return;
        }

        if (note.getRowId() == -1) { // New note
            // insert returns the new id and the note is read back, so currentNote carries the
            // stored row id instead of -1 and a later edit takes the update branch.
            final LocalAnnotation saved = annotationDao.getById(annotationDao.insert(note));
            currentNote = saved;

            MainThreadHandler.post(() -> {
                notifyNoteSaved(saved);
            });
        } else { // Previous note
            annotationDao.update(note);

            MainThreadHandler.post(() -> {
                notifyNoteUpdated();
            });
        }
    }

    /**
     * The text changes in memory at once, and each call queues its own save, so several quick
     * edits produce one database write each.
     */
    public synchronized void updateNoteText(final String text) {
        if (currentNote != null) {
            currentNote.setNote(text);
            DatabaseWorker.post(() -> saveCurrentNote());
        }
    }

    public void startEditing(LocalAnnotation annotation) {
        currentNote = annotation;
        listener.onNoteEditStarted(annotation);
    }

    public void editNote(LocalAnnotation annotation) {
        listener.onNoteEdit(annotation);
    }

    /**
     * The highlight is passed only when the page comparator puts it at the same position as
     * currentNote, and it is then unlinked; otherwise null is passed and the link is kept for a
     * later save.
     */
    private synchronized void notifyNoteSaved(LocalAnnotation saved) {
        if (linkedHighlight != null &&
                AnnotationPageComparator.INSTANCE.compare(AnnotationMapper.toAnnotation(linkedHighlight), AnnotationMapper.toAnnotation(currentNote)) == 0) {

            listener.onNoteSaved(saved, linkedHighlight);
            linkedHighlight = null;
        } else {
            listener.onNoteSaved(saved, null);
        }

        currentNote = null;
    }

    /**
     * currentNote is cleared even when it was already null, so the next edit has to start through
     * startEditing, handleNoteTap or a new note.
     */
    private synchronized void notifyNoteUpdated() {
        if (currentNote != null) {
            listener.onNoteUpdated(currentNote);
        }
        currentNote = null;
    }
}
