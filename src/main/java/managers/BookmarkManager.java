package managers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import annotation.bridge.AnnotationDao;
import annotation.bridge.LocalAnnotation;
import app.di3.ServiceLocator;
import app.util3.DateFormatUtils;
import app.reader.bookmarks.BookmarkPresenter;
import com.solvirel.app.viewer.PdfReaderFragment;
import com.solvirel.dataia.room.model.AnnotationType;
import notes.BookmarkState;

/**
 * The PDF reader's page bookmarks: it keeps the document's bookmarks, answers whether the current
 * page is bookmarked, and adds or removes the bookmark of a page, telling the reader.
 */
public class BookmarkManager extends BookmarkPresenter implements BookmarkState {

    /** The reader's side: a bookmark was added, or these bookmarks were removed. */
    public interface Listener {
        void onAnnotationAdded(LocalAnnotation annotation);

        void onAnnotationsUpdated(List annotations);
    }

    @Inject
    public AnnotationDao annotationDao;

    private final Listener bookmarkListener;
    private int currentPage;

    public BookmarkManager(PdfReaderFragment fragment, Listener listener) {
        super(fragment);
        this.bookmarkListener = listener;
        ServiceLocator.get().inject(this);
    }

    /** Takes the bookmarks out of the document's annotations; page is the page now shown. */
    @SuppressWarnings("unchecked")
    public void updateBookmarks(List<LocalAnnotation> annotations, int page) {
        currentPage = page;
        bookmarks.clear();
        for (LocalAnnotation annotation : annotations) {
            if (annotation.getType() == AnnotationType.BOOKMARK) {
                bookmarks.add(annotation);
            }
        }
    }

    @Override
    public boolean isBookmarked() {
        return !bookmarksOnPage(currentPage).isEmpty();
    }

    /**
     * Adds a bookmark for page when save is set and the page has none; removes the page's
     * bookmarks when it is not. The tap is logged either way.
     */
    @SuppressWarnings("unchecked")
    public void setBookmarked(boolean save, int docId, int page, String docType, String readerType) {
        currentPage = page;
        List<LocalAnnotation> onPage = bookmarksOnPage(page);
        if (save && onPage.isEmpty()) {
            LocalAnnotation bookmark = annotationDao.getById(annotationDao.insert(annotationDao.insertBookmark(docId, DateFormatUtils.currentTimeSeconds(), page, 0, null, null)));
            bookmarks.add(bookmark);
            bookmarkListener.onAnnotationAdded(bookmark);
        } else if (!save && !onPage.isEmpty()) {
            removeBookmarks(onPage);
            bookmarkListener.onAnnotationsUpdated(onPage);
        }
        logBookmarkTap(save, false, docId, page, docType, readerType);
    }

    private List<LocalAnnotation> bookmarksOnPage(int page) {
        List<LocalAnnotation> onPage = new ArrayList<>();
        for (Object item : bookmarks) {
            LocalAnnotation bookmark = (LocalAnnotation) item;
            if (bookmark.getPageNumber() == page) {
                onPage.add(bookmark);
            }
        }
        return onPage;
    }
}
