package app.reader.bookmarks

import android.os.Looper
import annotation.bridge.LocalAnnotation
import androidx.fragment.app.Fragment
import app.database.DatabaseWorker
import com.solvirel.app.AppTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The page's bookmarks as the reader's bookmark presenter keeps them. */
@RunWith(AppTestRunner::class)
class AnnotationListFragmentTest {

    /** The database worker stores the bookmark; the list that the main thread reads changes only on the main thread. */
    @Test
    fun aStoredBookmarkJoinsThePagesListOnTheMainThread() {
        val presenter = AnnotationListFragment(Fragment(), object : AnnotationListFragment.Listener {
            override fun onBookmarkAdded(bookmark: LocalAnnotation) {}
            override fun onBookmarksRemoved(bookmarks: List<LocalAnnotation>) {}
        })

        presenter.toggleBookmark(true, 1001, 3, "book", "epub")
        val stored = CountDownLatch(1)
        DatabaseWorker.post { stored.countDown() }
        assertTrue(stored.await(5, TimeUnit.SECONDS))

        assertFalse(presenter.hasBookmarks())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(presenter.hasBookmarks())
    }
}
