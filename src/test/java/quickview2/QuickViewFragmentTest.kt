package quickview2

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.database.DocumentsDbAdapter
import app.injection.application.QuickViewManager
import app.model.FeedSection
import app.model.ModuleType
import app.resources.ResourceIds
import com.solvirel.api.models.AccessInfo
import com.solvirel.api.models.AccessStatus
import com.solvirel.api.models.Document
import com.solvirel.app.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import quickview.QuickViewViewModel
import quickview.QuickViewViewModel.ReadingStatusAction

/** The quick view sheet, as a tap on a document in a list opens it, with its view model and presenter from the app's component. */
@RunWith(AppTestRunner::class)
class QuickViewFragmentTest {

    private fun View.shows(text: String): Boolean = (this is TextView && this.text.toString() == text && isShown) ||
        (this is ViewGroup && (0 until childCount).any { getChildAt(it).shows(text) })

    /** Saves a book with the full details that documents/info gives, opens its quick view and waits until [ready]. */
    private fun showQuickView(id: Int, title: String, ready: (View) -> Boolean): Pair<FragmentActivity, View?> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        DocumentsDbAdapter.getInstance(activity).saveDocuments(Document().apply {
            setId(id); this.title = title; documentType = "book"; seriesMembership = "standalone"
            // The full details that documents/info gives (restrictions, download size); the full card reads them.
            restrictions = AccessInfo().apply { accessLevel = AccessStatus() }; downloadFileSize = 201000
        })

        QuickViewManager.showQuickView(id, FeedSection.Home, ModuleType.CLIENT_DOCUMENT_LIST_ITEM, false, null, null, activity)
        var view: View? = null
        for (i in 0 until 100) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            view = activity.supportFragmentManager.findFragmentByTag("QuickViewFragment")?.view
            if (view != null && ready(view)) break
        }
        return activity to view
    }

    @Test
    fun theQuickViewOfABookWithItsFullDetailsShowsItsTitle() {
        val (_, view) = showQuickView(1002, "Maps of the Inner Sea") { it.shows("Maps of the Inner Sea") }
        assertTrue(view?.shows("Maps of the Inner Sea") == true)
    }

    @Test
    fun dontShowAgainInTheMoreMenuLeavesTheTitleNotFinished() {
        val (activity, view) = showQuickView(1003, "Tides of the North") { it.findViewById<View>(ResourceIds.menuButton)?.isShown == true }
        val menuButton = view?.findViewById<View>(ResourceIds.menuButton)
        val quickView = ViewModelProvider(activity.supportFragmentManager.findFragmentByTag("QuickViewFragment")!!)[QuickViewViewModel::class.java]
        assertEquals(ReadingStatusAction.MarkAsFinished, quickView.readingStatus.value)

        menuButton!!.performClick()
        // The menu's second row is its "Don't show again" entry.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(ResourceIds.sectionRatingRow).performClick()

        assertEquals(ReadingStatusAction.MarkAsFinished, quickView.readingStatus.value)
    }
}
