/*
 * Base for bookmark presenters that keeps a fragment and an in-memory list of LocalAnnotation
 * bookmarks. It removes bookmarks first from that list and then from storage through an
 * AnnotationDao posted to DatabaseWorker, and it logs bookmark taps to Scranalytics. The
 * constructor starts the list empty, then asks ServiceLocator to inject this instance.
 */
package app.reader.bookmarks;

import annotation.bridge.AnnotationDao;
import annotation.bridge.LocalAnnotation;

import app.database.DatabaseTask;
import app.database.DatabaseWorker;

import androidx.fragment.app.Fragment;

import app.di3.ServiceLocator;

import com.solvirel.app.scranalytics.AnalyticsParams;
import com.solvirel.app.scranalytics.Scranalytics;

import java.util.ArrayList;
import java.util.List;

public abstract class BookmarkPresenter {

    protected Fragment fragment;
    protected List<LocalAnnotation> bookmarks;

    /**
     * Package-private so BookmarkPresenterInjector.injectListener can assign it; the task posted
     * by removeBookmarks dereferences it, so it must be set before that task runs.
     */
    AnnotationDao listener;

    public BookmarkPresenter(Fragment fragment) {
        this.fragment = fragment;
        this.bookmarks = new ArrayList<>();

        ServiceLocator.get().inject(this);
    }

    protected void removeBookmarks(final List<LocalAnnotation> toRemove) {
        // The list changes at once on the calling thread while the database delete runs later, so
        // hasBookmarks can report false before storage catches up; every element equal to one in
        // toRemove is dropped, duplicates included.
        bookmarks.removeAll(toRemove);
        DatabaseWorker.post(new DatabaseTask() {
            @Override
            public void run() {
                // The task holds the caller's own toRemove list, so changing that list after the
                // call changes what gets deleted.
                listener.deleteAll(toRemove);
            }
        });
    }

    public boolean hasBookmarks() {
        return !bookmarks.isEmpty();
    }

    /**
     * isCreate true sends create and false sends delete; inBook true sends book and false sends
     * hud. The ints become strings, so docId 42 and pageNum 7 go out as 42 and 7, and
     * reader_version is always 1.0.
     */
    protected void logBookmarkTap(boolean isCreate, boolean inBook, int docId, int pageNum, String docType, String readerType) {
        Scranalytics.logEvent2("BOOKMARK_TAPPED",
                AnalyticsParams.createParams("type", isCreate ? "create" : "delete",
                        "location", inBook ? "book" : "hud",
                        "document_id", String.valueOf(docId),
                        "doc_type", docType,
                        "reader_type", readerType,
                        "page_num", String.valueOf(pageNum),
                        "reader_version", "1.0"));
    }
}
