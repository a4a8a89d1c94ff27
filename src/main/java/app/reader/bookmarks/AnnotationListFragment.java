/*
 * Extends the inherited bookmark presenter with database-backed adding and a per-page toggle, and
 * forwards both additions and removals to a Listener. filterBookmarks rebuilds the inherited
 * bookmarks list from the bookmark annotations on the current page, and toggleBookmark uses that
 * list to decide whether to add or to remove. Dependencies are injected before the constructor
 * returns.
 */
package app.reader.bookmarks;

import annotation.bridge.AnnotationDao;
import annotation.bridge.LocalAnnotation;

import app.database.DatabaseTask;
import app.database.DatabaseWorker;
import app.di3.ServiceLocator;
import app.util3.DateFormatUtils;
import app.util3.MainThreadHandler;
import app.util3.RunnableTask;

import androidx.fragment.app.Fragment;

import com.solvirel.dataia.room.model.AnnotationType;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AnnotationListFragment extends BookmarkPresenter {

    public interface Listener {

        public void onBookmarkAdded(LocalAnnotation bookmark);

        public void onBookmarksRemoved(List<LocalAnnotation> bookmarks);
    }

    @Inject AnnotationDao annotationDao;

    private Listener listener;

    public AnnotationListFragment(Fragment fragment, Listener listener) {
        super(fragment);

        this.listener = listener;

        ServiceLocator.get().inject(this);
    }

    @Override
    protected void removeBookmarks(List<LocalAnnotation> bookmarks) {
        super.removeBookmarks(bookmarks);
        // The inherited removal runs first, and only then is the listener told.
        listener.onBookmarksRemoved(bookmarks);
    }

    public void addBookmark(final int offset, final int pageNumber) {
        DatabaseWorker.post(new DatabaseTask() {
            @Override
            public void run() {
                // Runs on the database worker. The bookmark uses the same offset as its start and
                // end plus the current time in seconds, and it is read back by the id that insert
                // returns, so the stored row is what gets added.
                int currentTime = DateFormatUtils.currentTimeSeconds();
                final LocalAnnotation created = annotationDao.getById(annotationDao.insert(annotationDao.insertBookmark(pageNumber,
                        currentTime, offset, offset, "", "text")));

                MainThreadHandler.post(new RunnableTask() {
                    @Override
                    public void run() {
                        // The bookmark joins the list even if the fragment has been detached; only
                        // the listener call depends on isAdded.
                        bookmarks.add(created);
                        if (fragment.isAdded()) {
                            listener.onBookmarkAdded(created);
                        }
                    }
                });
            }
        });
    }

    public void toggleBookmark(boolean singlePageMode, int pageNumber, int offset, String docType, String readerType) {
        boolean added = false;

        // An empty list means the page has no bookmark, so one is added. Otherwise every bookmark
        // on the page is removed, passing a copy of the list, and added stays false for the log.
        if (bookmarks.isEmpty()) {
            added = true;
            addBookmark(offset, pageNumber);
        } else {
            offset = bookmarks.get(0).getPageNumber();
            removeBookmarks(new ArrayList<LocalAnnotation>(bookmarks));
        }

        logBookmarkTap(added, singlePageMode, pageNumber, offset, docType, readerType);
    }

    public void filterBookmarks(List<LocalAnnotation> annotations, int currentPage) {
        // Only bookmarks whose page equals currentPage are kept; for example, a page 5 bookmark is
        // dropped when currentPage is 4.
        bookmarks.clear();

        for (LocalAnnotation annotation : annotations) {
            if (annotation.getType() == AnnotationType.BOOKMARK && annotation.getPageNumber() == currentPage) {
                bookmarks.add(annotation);
            }
        }
    }
}
